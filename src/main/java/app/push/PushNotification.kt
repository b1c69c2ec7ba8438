/*
 * Holds the fields of one received push notification. Every field is nullable and defaults to
 * null, so any subset can be built. The empty companion object allows extension functions to be
 * declared on PushNotification.Companion.
 */
package app.push

import com.norvino.beneficiary.domain.push.model.PushNotificationLinks
import com.norvino.beneficiary.domain.push.model.PushNotificationTrafficData

data class PushNotification(
    val emsMessageId: String? = null,
    val emsSendTime: String? = null,
    val emsOpen: String? = null,
    val trafficData: PushNotificationTrafficData? = null,
    val body: String? = null,
    val title: String? = null,
    val links: PushNotificationLinks? = null,
    val type: String? = null,
) {
    /**
     * Prints every property in constructor order, including body and title.
     */
    override fun toString(): String {
        return "PushNotification(emsMessageId=$emsMessageId, emsSendTime=$emsSendTime, emsOpen=$emsOpen, trafficData=$trafficData, body=$body, title=$title, links=$links, type=$type)"
    }

    companion object
}
