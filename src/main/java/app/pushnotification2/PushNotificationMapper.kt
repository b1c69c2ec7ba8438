/*
 * Turns a Firebase RemoteMessage into a domain Notification. Messages whose data map has an
 * ems_message_id key become a CheetahPushNotification read from data-map strings, and all others
 * become a FirebasePushNotification read from the notification payload. Missing titles and bodies
 * become empty strings, and the traffic entry is parsed as JSON with the shared Moshi instance.
 */
package app.pushnotification2

import app.serialization.MoshiProvider
import com.google.firebase.messaging.RemoteMessage
import com.norvino.beneficiary.domain.push.model.Notification
import com.norvino.beneficiary.domain.push.model.PushNotificationTrafficData

fun toNotification(message: RemoteMessage): Notification {
    return when {
        message.data.containsKey("ems_message_id") -> toCheetahPushNotification(
            message
        )
        else -> toFirebasePushNotification(message)
    }
}

fun toCheetahPushNotification(message: RemoteMessage): Notification.CheetahPushNotification {
    return Notification.CheetahPushNotification(
        title = message.data["title"] ?: "",
        body = message.data["body"] ?: "",
        emsMessageId = message.data["ems_message_id"],
        emsSendTime = message.data["ems_send_time"],
        emsOpen = message.data["ems_open"],
        trafficData = parseTrafficData(message.data["traffic"]),
        type = message.data["type"],
    )
}

fun toFirebasePushNotification(message: RemoteMessage): Notification.FirebasePushNotification {
    return Notification.FirebasePushNotification(
        body = message.notification?.body ?: "",
        title = message.notification?.title ?: ""
    )
}

private fun parseTrafficData(trafficDataJson: String?): PushNotificationTrafficData? {
    if (trafficDataJson != null) {
        MoshiProvider.moshi
        val adapter =
            MoshiProvider.moshi.adapter(PushNotificationTrafficData::class.java)
        // Malformed JSON makes fromJson throw rather than return null, so a bad traffic entry
        // fails the whole mapping.
        return adapter.fromJson(trafficDataJson)
    }
    return null
}
