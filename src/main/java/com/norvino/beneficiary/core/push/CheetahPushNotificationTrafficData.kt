/*
 * Holds the four UTM tracking values of a push payload, each mapped by Moshi from its snake_case
 * JSON key, and writes them to a Parcel as four strings. createFromParcel reads them back by
 * position, so the write order and the constructor order must match: source, medium, content,
 * campaign.
 */
package com.norvino.beneficiary.core.push

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CheetahPushNotificationTrafficData(
    @Json(name = "utm_source")
    val utmSource: String?,
    @Json(name = "utm_medium")
    val utmMedium: String?,
    @Json(name = "utm_content")
    val utmContent: String?,
    @Json(name = "utm_campaign")
    val utmCampaign: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmContent)
        parcel.writeString(utmCampaign)
    }

    companion object CREATOR : Parcelable.Creator<CheetahPushNotificationTrafficData> {
        override fun createFromParcel(parcel: Parcel): CheetahPushNotificationTrafficData {
            // The arguments are positional. All four are nullable strings, so swapping two reads
            // would compile and silently swap the fields.
            return CheetahPushNotificationTrafficData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheetahPushNotificationTrafficData?> {
            return arrayOfNulls(size)
        }
    }
}
