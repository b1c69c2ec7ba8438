/*
 * Defines a protobuf-lite message for a checkout form: an email, a shipping and a billing
 * AddressInfo, and two flags. Its setters are private, so values are written through the nested
 * Builder. Each Builder setter calls copyOnWrite and then a static apply* bridge, which calls the
 * matching private setter on the builder's own copy. dynamicMethod is how the protobuf runtime
 * gets new instances, builders, the field schema, the parser and the initialization state.
 * parseFrom reads a message from a stream, using DEFAULT_INSTANCE as the prototype.
 */
package checkout;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class CheckoutForm extends
        GeneratedMessageLite<
                CheckoutForm, CheckoutForm.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Created lazily in the GET_PARSER case; volatile so a thread that sees a non-null value also
     * sees a fully built parser.
     */
    private static volatile Parser<CheckoutForm> PARSER;

    /**
     * Only email needs a start value: the AddressInfo fields stay null, which the getters map to
     * the default, and the booleans start false.
     */
    private CheckoutForm() {
        email_ = "";
    }
    public static final int EMAIL_FIELD_NUMBER = 1;
    private String email_;
    /**
     * <code>string email = 1;</code>
     * @return The email.
     */
    public String getEmail() {
        return email_;
    }
    /**
     * <code>string email = 1;</code>
     * @param value The email to set.
     */
    private void setEmail(
            String value) {
        // getClass() on a null argument throws NullPointerException, so email_ never holds null
        // once set.
        value.getClass();
        email_ = value;
    }

    public static final int SHIPPINGFORMINFO_FIELD_NUMBER = 2;
    private AddressInfo shippingFormInfo_;
    /**
     * <code>AddressInfo shippingFormInfo = 2;</code>
     * @return The shippingFormInfo.
     */
    public AddressInfo getShippingFormInfo() {
        // An unset field yields the shared default AddressInfo, whose strings are all empty. This
        // getter alone cannot tell an unset address from one set to that default.
        return shippingFormInfo_ == null ? AddressInfo.getDefaultInstance() : shippingFormInfo_;
    }
    /**
     * <code>AddressInfo shippingFormInfo = 2;</code>
     * @param value The shippingFormInfo to set.
     */
    private void setShippingFormInfo(AddressInfo value) {
        // Rejects null in the same way as setEmail, so a stored address is never null after a set.
        value.getClass();
        shippingFormInfo_ = value;
    }

    public static final int BILLINGFORMINFO_FIELD_NUMBER = 3;
    private AddressInfo billingFormInfo_;
    /**
     * <code>AddressInfo billingFormInfo = 3;</code>
     * @return The billingFormInfo.
     */
    public AddressInfo getBillingFormInfo() {
        // Same null-to-default rule as getShippingFormInfo.
        return billingFormInfo_ == null ? AddressInfo.getDefaultInstance() : billingFormInfo_;
    }
    /**
     * <code>AddressInfo billingFormInfo = 3;</code>
     * @param value The billingFormInfo to set.
     */
    private void setBillingFormInfo(AddressInfo value) {
        value.getClass();
        billingFormInfo_ = value;
    }

    public static final int NEWSLETTER_FIELD_NUMBER = 4;
    private boolean newsletter_;
    /**
     * <code>bool newsletter = 4;</code>
     * @return The newsletter.
     */
    public boolean getNewsletter() {
        return newsletter_;
    }
    /**
     * <code>bool newsletter = 4;</code>
     * @param value The newsletter to set.
     */
    private void setNewsletter(boolean value) {
        // A primitive cannot be null, so unlike the string and message setters there is no null
        // check.
        newsletter_ = value;
    }

    public static final int SHIPPINGISSAMEADDRESS_FIELD_NUMBER = 5;
    private boolean shippingIsSameAddress_;
    /**
     * <code>bool shippingIsSameAddress = 5;</code>
     * @return The shippingIsSameAddress.
     */
    public boolean getShippingIsSameAddress() {
        return shippingIsSameAddress_;
    }
    /**
     * <code>bool shippingIsSameAddress = 5;</code>
     * @param value The shippingIsSameAddress to set.
     */
    private void setShippingIsSameAddress(boolean value) {
        shippingIsSameAddress_ = value;
    }

    public static CheckoutForm parseFrom(
            InputStream data)
            throws IOException {
        // Stream read errors and malformed bytes both surface as IOException, because the
        // runtime's parse exception extends it.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CheckoutForm, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            // Every builder starts out wrapping the shared default instance, so it must copy
            // before its first write.
            super(defaultInstance());
        }


        /**
         * <code>string email = 1;</code>
         * @param value The email to set.
         * @return This builder for chaining.
         */
        public Builder setEmail(String value) {
            // copyOnWrite must run before the write. Otherwise the value could land on the shared
            // default, or on a message already returned by build().
            copyOnWrite();
            CheckoutForm.applyEmail(instance, value);
            return this;
        }


        /**
         * <code>AddressInfo shippingFormInfo = 2;</code>
         * @param value The shippingFormInfo to set.
         * @return This builder for chaining.
         */
        public Builder setShippingFormInfo(AddressInfo.Builder value) {
            copyOnWrite();
            // build() takes a snapshot of the given AddressInfo builder now; later changes to that
            // builder do not reach this form.
            CheckoutForm.applyShippingFormInfo(instance, value.build());
            return this;
        }

        /**
         * <code>AddressInfo billingFormInfo = 3;</code>
         * @param value The billingFormInfo to set.
         * @return This builder for chaining.
         */
        public Builder setBillingFormInfo(AddressInfo.Builder value) {
            copyOnWrite();
            CheckoutForm.applyBillingFormInfo(instance, value.build());
            return this;
        }

        /**
         * <code>bool newsletter = 4;</code>
         * @param value The newsletter to set.
         * @return This builder for chaining.
         */
        public Builder setNewsletter(boolean value) {
            copyOnWrite();
            CheckoutForm.applyNewsletter(instance, value);
            return this;
        }

        /**
         * <code>bool shippingIsSameAddress = 5;</code>
         * @param value The shippingIsSameAddress to set.
         * @return This builder for chaining.
         */
        public Builder setShippingIsSameAddress(boolean value) {
            copyOnWrite();
            CheckoutForm.applyShippingIsSameAddress(instance, value);
            return this;
        }
    }
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each MethodToInvoke the runtime may request has its own case. A request not handled here
        // reaches the throw at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CheckoutForm();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // These strings name the private fields that the runtime reads and writes
                // reflectively. They must match the declared field names exactly, so renaming a
                // field without updating this list breaks serialization.
                Object[] objects = new Object[] {
                        "email_",
                        "shippingFormInfo_",
                        "billingFormInfo_",
                        "newsletter_",
                        "shippingIsSameAddress_",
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
                Parser<CheckoutForm> parser = PARSER;
                // Double-checked locking: the unsynchronized read avoids taking the lock once
                // PARSER exists. The second read inside the lock stops two threads from each
                // creating a parser.
                if (parser == null) {
                    synchronized (CheckoutForm.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<CheckoutForm>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized; the shown setters enforce no required
                // fields.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // The reported state is fixed, so there is nothing to store.
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final CheckoutForm DEFAULT_INSTANCE;
    static {
        // Registering the default lets the runtime look up the prototype by class, for example
        // when parsing a nested CheckoutForm.
        CheckoutForm defaultInstance = new CheckoutForm();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CheckoutForm.class, defaultInstance);
    }

    /**
     * @return the defaultInstance
     */
    static CheckoutForm defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * These static bridges are the only path from Builder writes to the private setters in the
     * shown code.
     */
    static void applyEmail(CheckoutForm message, String value) {
        message.setEmail(value);
    }

    static void applyShippingIsSameAddress(CheckoutForm message, boolean value) {
        message.setShippingIsSameAddress(value);
    }

    static void applyNewsletter(CheckoutForm message, boolean value) {
        message.setNewsletter(value);
    }

    static void applyShippingFormInfo(CheckoutForm message, AddressInfo value) {
        message.setShippingFormInfo(value);
    }

    static void applyBillingFormInfo(CheckoutForm message, AddressInfo value) {
        message.setBillingFormInfo(value);
    }

    public static CheckoutForm getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
