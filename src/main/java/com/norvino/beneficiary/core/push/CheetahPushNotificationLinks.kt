/*
 * Carries one optional link string from a push payload, which Moshi's @Json maps from the
 * transactional_cart key. Its parcel form is that single nullable string.
 */
package com.norvino.beneficiary.core.push

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CheetahPushNotificationLinks(
    @Json(name = "transactional_cart")
    val transactionalCart: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionalCart)
    }

    /**
     * The companion itself is the CREATOR that CheetahPushNotification's reader calls after a
     * non-zero flag.
     */
    companion object CREATOR : Parcelable.Creator<CheetahPushNotificationLinks> {
        override fun createFromParcel(parcel: Parcel): CheetahPushNotificationLinks {
            return CheetahPushNotificationLinks(parcel.readString())
        }

        override fun newArray(size: Int): Array<CheetahPushNotificationLinks?> {
            return arrayOfNulls(size)
        }
    }
}
