/*
 * Holds a serializable user's contact details with nested billing details, and builds display
 * strings for them.
 */
package app.checkout3

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val countryCode: String = "",
    val phoneNumber: String = "",
    val userBillingDetailsInfo: UserBillingDetailsInfo = UserBillingDetailsInfo()
) {
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Adds countryCode and a space only when the code is not blank, so "44" with "123" gives "44
     * 123" and a blank code gives "123".
     */
    val formattedPhoneNumber : String
        get() = "${if(countryCode.isNotBlank()) "$countryCode " else ""}$phoneNumber"
}
