/*
 * Models optional contact details as a serializable value; every field is nullable and defaults to
 * null, so decoding tolerates missing keys, and the nested enum lists preferred contact channels.
 */
package app.place

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Contact")
data class Contact2(
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val website: String? = null,
    val preferredContactMethod: PreferredContactMethod? = null
) {

    /**
     * Prints under the name Contact rather than the class name.
     */
    override fun toString(): String {
        return "Contact(phoneNumber=$phoneNumber, emailAddress=$emailAddress, website=$website, preferredContactMethod=$preferredContactMethod)"
    }

    @Serializable
    @SerialName("com.norvino.beneficiary.domain.model.Contact.PreferredContactMethod")
    enum class PreferredContactMethod(val value: String) {
        PHONE_NUMBER("phoneNumber"),
        EMAIL_ADDRESS("emailAddress"),
        WEBSITE("website"),
        ON_PREMISES("onPremises"),
        NO_PREFERENCE("noPreference");
    }

}
