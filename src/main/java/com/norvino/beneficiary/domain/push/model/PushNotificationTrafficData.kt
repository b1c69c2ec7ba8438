package com.norvino.beneficiary.domain.push.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class that represents the traffic data from a push notification
 */
@Parcelize
data class PushNotificationTrafficData(
    val utmSource: String?,
    val utmMedium: String?,
    val utmContent: String?,
    val utmCampaign: String?
) : Parcelable
