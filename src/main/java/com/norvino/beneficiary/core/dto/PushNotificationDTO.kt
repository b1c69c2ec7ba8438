package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.push.PushNotification

@Parcelize
data class PushNotificationDTO(
    val emsMessageId: String? = null,
    val emsSendTime: String? = null,
    val emsOpen: String? = null,
    val trafficData: PushNotificationTrafficDataDTO? = null,
    val body: String? = null,
    val title: String? = null,
    val links: PushNotificationLinksDTO? = null,
) : Parcelable {

    /**
     * An empty companion object lets extension functions be attached to the type.
     */
    companion object

    fun toDomainNotification() = PushNotification(
        emsMessageId,
        emsSendTime,
        emsOpen,
        trafficData?.toTrafficData(),
        body,
        title,
        links?.toDomainLinks()
    )
}
