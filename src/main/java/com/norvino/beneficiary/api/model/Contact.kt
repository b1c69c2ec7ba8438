/*
 * Serializable contact details where every field is optional and defaults to null, so missing keys
 * decode as null. The preferred method is an enum with fixed wire names.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Contact(
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val website: String? = null,
    val preferredContactMethod: PreferredContactMethod? = null
) {
    /**
     * Each constant's SerialName matches its value string, so the serialized name and value stay
     * identical; changing one without the other breaks that match.
     */
    @Serializable
    enum class PreferredContactMethod(val value: String) {
        @SerialName("phoneNumber")
        PHONE_NUMBER("phoneNumber"),
        @SerialName("emailAddress")
        EMAIL_ADDRESS("emailAddress"),
        @SerialName("website")
        WEBSITE("website"),
        @SerialName("onPremises")
        ON_PREMISES("onPremises"),
        @SerialName("noPreference")
        NO_PREFERENCE("noPreference")
    }
}
