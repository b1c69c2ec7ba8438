package app.checkout3

import app.util.countryNameFromCode
import z80.Serializable2

@Serializable2
data class UserBillingDetailsInfo(
    val firstName: String = "",
    val lastName: String = "",
    val addressOne: String = "",
    val addressTwo: String = "",
    val city: String = "",
    val postalCode: String = "",
    val countryCode: String = ""
    ) {
    /**
     * Both names blank gives a single space, not empty.
     */
    val fullName: String
        get() = "$firstName $lastName"

    val formattedAddress : String
        get() = "$addressOne \n$addressTwo \n${city} ${postalCode} \n${countryNameFromCode(countryCode)}"
}
