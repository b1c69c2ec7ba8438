/*
 * Holds the fields of an incoming push message and flattens them into an Android Parcel. The
 * writer and ParcelCreator.createFromParcel must walk the fields in the same order: three strings,
 * a 0/1 flag plus optional traffic data, two strings, then a 0/1 flag plus optional links. Each
 * nested object is written and read through its own parcel methods, inline in the same Parcel.
 */
package com.norvino.beneficiary.core.push

import android.os.Parcel
import android.os.Parcelable

data class CheetahPushNotification(
    val emsMessageId: String? = null,
    val emsSendTime: String? = null,
    val emsOpen: String? = null,
    val trafficData: CheetahPushNotificationTrafficData? = null,
    val body: String? = null,
    val title: String? = null,
    val links: CheetahPushNotificationLinks? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emsMessageId)
        parcel.writeString(emsSendTime)
        parcel.writeString(emsOpen)
        // a leading int marks whether the nested object follows
        if (trafficData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trafficData.writeToParcel(parcel, flags)
        }
        parcel.writeString(body)
        parcel.writeString(title)
        // Links use the same flag scheme as traffic data, so any change to this order needs the
        // same change in createFromParcel.
        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            links.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheetahPushNotification> = ParcelCreator()
    }
}

/**
 * Reads the fields in exactly the order writeToParcel wrote them. A flag of 0 yields null, and any
 * other value makes the nested CREATOR read its fields from the current position.
 */
private class ParcelCreator : Parcelable.Creator<CheetahPushNotification> {
    override fun createFromParcel(parcel: Parcel) = CheetahPushNotification(
        emsMessageId = parcel.readString(),
        emsSendTime = parcel.readString(),
        emsOpen = parcel.readString(),
        trafficData = if (parcel.readInt() == 0) null else CheetahPushNotificationTrafficData.CREATOR.createFromParcel(parcel),
        body = parcel.readString(),
        title = parcel.readString(),
        links = if (parcel.readInt() == 0) null else CheetahPushNotificationLinks.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int) = arrayOfNulls<CheetahPushNotification>(size)
}
