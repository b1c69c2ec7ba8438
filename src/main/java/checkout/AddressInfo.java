package checkout;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AddressInfo extends
        GeneratedMessageLite<AddressInfo, AddressInfo.Builder> implements
        MessageLiteOrBuilder {
    private static volatile Parser<AddressInfo> PARSER;

    private AddressInfo() {
        preferredTreatment_ = "";
        firstName_ = "";
        lastName_ = "";
        fullAddress_ = "";
        city_ = "";
        country_ = "";
        province_ = "";
        postalCode_ = "";
        phoneNumber_ = "";
        addressNumber_ = "";
    }
    public static final int PREFERREDTREATMENT_FIELD_NUMBER = 1;
    private String preferredTreatment_;

    public static final int FIRSTNAME_FIELD_NUMBER = 2;
    private String firstName_;
    /**
     * <code>string firstName = 2;</code>
     * @return The firstName.
     */
    public String getFirstName() {
        return firstName_;
    }
    /**
     * <code>string firstName = 2;</code>
     * @param value The firstName to set.
     */
    private void setFirstName(
            String value) {
        value.getClass();
        firstName_ = value;
    }

    public static final int LASTNAME_FIELD_NUMBER = 3;
    private String lastName_;
    /**
     * <code>string lastName = 3;</code>
     * @return The lastName.
     */
    public String getLastName() {
        return lastName_;
    }
    /**
     * <code>string lastName = 3;</code>
     * @param value The lastName to set.
     */
    private void setLastName(
            String value) {
        value.getClass();
        lastName_ = value;
    }

    public static final int FULLADDRESS_FIELD_NUMBER = 4;
    private String fullAddress_;
    /**
     * <code>string fullAddress = 4;</code>
     * @return The fullAddress.
     */
    public String getFullAddress() {
        return fullAddress_;
    }
    /**
     * <code>string fullAddress = 4;</code>
     * @param value The fullAddress to set.
     */
    private void setFullAddress(
            String value) {
        value.getClass();
        fullAddress_ = value;
    }

    public static final int CITY_FIELD_NUMBER = 5;
    private String city_;
    /**
     * <code>string city = 5;</code>
     * @return The city.
     */
    public String getCity() {
        return city_;
    }
    /**
     * <code>string city = 5;</code>
     * @param value The city to set.
     */
    private void setCity(
            String value) {
        value.getClass();
        city_ = value;
    }

    public static final int COUNTRY_FIELD_NUMBER = 6;
    private String country_;
    /**
     * <code>string country = 6;</code>
     * @return The country.
     */
    public String getCountry() {
        return country_;
    }
    /**
     * <code>string country = 6;</code>
     * @param value The country to set.
     */
    private void setCountry(
            String value) {
        value.getClass();
        country_ = value;
    }

    public static final int PROVINCE_FIELD_NUMBER = 7;
    private String province_;
    /**
     * <code>string province = 7;</code>
     * @return The province.
     */
    public String getProvince() {
        return province_;
    }
    /**
     * <code>string province = 7;</code>
     * @param value The province to set.
     */
    private void setProvince(
            String value) {
        value.getClass();
        province_ = value;
    }

    public static final int POSTALCODE_FIELD_NUMBER = 8;
    private String postalCode_;
    /**
     * <code>string postalCode = 8;</code>
     * @return The postalCode.
     */
    public String getPostalCode() {
        return postalCode_;
    }
    /**
     * <code>string postalCode = 8;</code>
     * @param value The postalCode to set.
     */
    private void setPostalCode(
            String value) {
        value.getClass();
        postalCode_ = value;
    }

    public static final int PHONENUMBER_FIELD_NUMBER = 9;
    private String phoneNumber_;
    /**
     * <code>string phoneNumber = 9;</code>
     * @return The phoneNumber.
     */
    public String getPhoneNumber() {
        return phoneNumber_;
    }
    /**
     * <code>string phoneNumber = 9;</code>
     * @param value The phoneNumber to set.
     */
    private void setPhoneNumber(
            String value) {
        value.getClass();
        phoneNumber_ = value;
    }

    public static final int ADDRESSNUMBER_FIELD_NUMBER = 10;
    private String addressNumber_;
    /**
     * <code>string addressNumber = 10;</code>
     * @return The addressNumber.
     */
    public String getAddressNumber() {
        return addressNumber_;
    }
    /**
     * <code>string addressNumber = 10;</code>
     * @param value The addressNumber to set.
     */
    private void setAddressNumber(
            String value) {
        value.getClass();
        addressNumber_ = value;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AddressInfo, Builder> implements
            MessageLiteOrBuilder {
        // Construct using AddressInfo.newBuilder()
        private Builder() {
            super(defaultInstance());
        }


        /**
         * <code>string firstName = 2;</code>
         * @param value The firstName to set.
         * @return This builder for chaining.
         */
        public Builder setFirstName(String value) {
            copyOnWrite();
            AddressInfo.applyFirstName(instance, value);
            return this;
        }

        /**
         * <code>string lastName = 3;</code>
         * @param value The lastName to set.
         * @return This builder for chaining.
         */
        public Builder setLastName(String value) {
            copyOnWrite();
            AddressInfo.applyLastName(instance, value);
            return this;
        }

        /**
         * <code>string fullAddress = 4;</code>
         * @param value The fullAddress to set.
         * @return This builder for chaining.
         */
        public Builder setFullAddress(String value) {
            copyOnWrite();
            AddressInfo.applyFullAddress(instance, value);
            return this;
        }

        /**
         * <code>string city = 5;</code>
         * @param value The city to set.
         * @return This builder for chaining.
         */
        public Builder setCity(String value) {
            copyOnWrite();
            AddressInfo.applyCity(instance, value);
            return this;
        }

        /**
         * <code>string country = 6;</code>
         * @param value The country to set.
         * @return This builder for chaining.
         */
        public Builder setCountry(String value) {
            copyOnWrite();
            AddressInfo.applyCountry(instance, value);
            return this;
        }

        /**
         * <code>string province = 7;</code>
         * @param value The province to set.
         * @return This builder for chaining.
         */
        public Builder setProvince(String value) {
            copyOnWrite();
            AddressInfo.applyProvince(instance, value);
            return this;
        }

        /**
         * <code>string postalCode = 8;</code>
         * @param value The postalCode to set.
         * @return This builder for chaining.
         */
        public Builder setPostalCode(String value) {
            copyOnWrite();
            AddressInfo.applyPostalCode(instance, value);
            return this;
        }

        /**
         * <code>string phoneNumber = 9;</code>
         * @param value The phoneNumber to set.
         * @return This builder for chaining.
         */
        public Builder setPhoneNumber(String value) {
            copyOnWrite();
            AddressInfo.applyPhoneNumber(instance, value);
            return this;
        }

        /**
         * <code>string addressNumber = 10;</code>
         * @param value The addressNumber to set.
         * @return This builder for chaining.
         */
        public Builder setAddressNumber(String value) {
            copyOnWrite();
            AddressInfo.applyAddressNumber(instance, value);
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AddressInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "preferredTreatment_",
                        "firstName_",
                        "lastName_",
                        "fullAddress_",
                        "city_",
                        "country_",
                        "province_",
                        "postalCode_",
                        "phoneNumber_",
                        "addressNumber_",
                };
                String info =
                        "";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,

                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AddressInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (AddressInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<AddressInfo>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final AddressInfo DEFAULT_INSTANCE;
    static {
        AddressInfo defaultInstance = new AddressInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AddressInfo.class, defaultInstance);
    }

    /**
     * @return the defaultInstance
     */
    static AddressInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void applyFirstName(AddressInfo message, String value) {
        message.setFirstName(value);
    }

    static void applyLastName(AddressInfo message, String value) {
        message.setLastName(value);
    }

    static void applyFullAddress(AddressInfo message, String value) {
        message.setFullAddress(value);
    }

    static void applyCity(AddressInfo message, String value) {
        message.setCity(value);
    }

    static void applyCountry(AddressInfo message, String value) {
        message.setCountry(value);
    }

    static void applyProvince(AddressInfo message, String value) {
        message.setProvince(value);
    }

    static void applyPostalCode(AddressInfo message, String value) {
        message.setPostalCode(value);
    }

    static void applyPhoneNumber(AddressInfo message, String value) {
        message.setPhoneNumber(value);
    }

    static void applyAddressNumber(AddressInfo message, String value) {
        message.setAddressNumber(value);
    }

    public static AddressInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AddressInfo.Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
