/*
 * Immutable billing name and address that can be passed in a Parcel or through Java serialization,
 * with derived display strings; every field defaults to empty.
 */
package com.norvino.smartboxbeneficiary.models.authentication

import android.os.Parcelable
import com.norvino.smartboxbeneficiary.common.formatting.StringFormatter
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class UserBillingDetailsInfo(
    val firstName: String = "",
    val lastName: String = "",
    val addressOne: String = "",
    val addressTwo: String = "",
    val city: String = "",
    val postalCode: String = "",
    val billingCountryCode : String = ""
) : Parcelable, Serializable {

    /**
     * Builds four lines, each break preceded by a space; an empty addressTwo still leaves a blank
     * line, and the last line is the country as StringFormatter renders billingCountryCode.
     */
    val formattedAddress: String
        get() = "$addressOne \n$addressTwo \n$city $postalCode \n${StringFormatter.formatCountry(billingCountryCode)}"

    val fullName: String
        get() = "$firstName $lastName"

}
