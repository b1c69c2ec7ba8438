/*
 * Holds a serializable billing name and address, and builds display strings for them; every field
 * defaults to empty.
 */
package app.checkout3

import app.util.countryNameFromCode
import kotlinx.serialization.Serializable

@Serializable
data class UserBillingDetailsInfo(
    val firstName: String = "",
    val lastName: String = "",
    val addressOne: String = "",
    val addressTwo: String = "",
    val city: String = "",
    val postalCode: String = "",
    val countryCode: String = ""
    ) {
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Each part keeps a trailing space before its newline, and a blank addressTwo still yields an
     * empty line.
     */
    val formattedAddress : String
        get() = "$addressOne \n$addressTwo \n${city} ${postalCode} \n${countryCode.countryNameFromCode()}"
}
