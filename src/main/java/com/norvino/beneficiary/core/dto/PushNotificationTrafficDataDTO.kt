/*
 * Carries four nullable UTM traffic fields through a Parcel and turns them back into the domain
 * PushNotificationTrafficData with toTrafficData. A Parcel holds values by position, not by name,
 * so writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.domain.push.model.PushNotificationTrafficData

data class PushNotificationTrafficDataDTO(
    private val utmSource: String?,
    private val utmMedium: String?,
    private val utmContent: String?,
    private val utmCampaign: String?
) : Parcelable {

    fun toTrafficData() = PushNotificationTrafficData(
        utmSource = utmSource,
        utmMedium = utmMedium,
        utmContent = utmContent,
        utmCampaign = utmCampaign
    )

    companion object CREATOR : Parcelable.Creator<PushNotificationTrafficDataDTO> {
        override fun createFromParcel(parcel: Parcel): PushNotificationTrafficDataDTO {
            return PushNotificationTrafficDataDTO(
                utmSource = parcel.readString(),
                utmMedium = parcel.readString(),
                utmContent = parcel.readString(),
                utmCampaign = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushNotificationTrafficDataDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in source, medium, content, campaign order. writeString accepts null, so
     * absent fields need no presence marker here, unlike the nullable ints in the other DTOs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmContent)
        parcel.writeString(utmCampaign)
    }
}
