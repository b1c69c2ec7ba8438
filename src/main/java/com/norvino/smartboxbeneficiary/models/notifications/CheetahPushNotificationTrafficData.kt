/*
 * Holds the UTM values carried in a push notification's traffic JSON. Each @Json name maps a
 * snake_case key to its nullable property, and the class is Parcelable.
 */
package com.norvino.smartboxbeneficiary.models.notifications

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheetahPushNotificationTrafficData(
  @Json(name = "utm_source") val utmSource: String?,
  @Json(name = "utm_medium") val utmMedium: String?,
  @Json(name = "utm_content") val utmContent: String?,
  @Json(name = "utm_campaign") val utmCampaign: String?
) : Parcelable
{
    companion object CheetahPushNotificationTrafficDataCompanion
}
