/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming messages into a system
 * notification when the push-notifications feature toggle is on. onMessageReceived checks the
 * toggle, calls showNotification, and then logs every field of the message whether or not it was
 * shown. onNewToken passes refreshed tokens to the injected token callback. showNotification
 * converts the message with toNotification, picks a deep-link intent from one of two injected
 * handlers based on the converted type, wraps it in a PendingIntent and posts it under a fixed tag
 * and id. Collaborators are resolved lazily through Koin on first use.
 */
package com.norvino.beneficiary.firebase.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvino.beneficiary.domain.push.model.Notification
import api.errors.DetailedError
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.util.AppLogger
import app.pushnotification2.NoopHandler
import app.pushnotification2.toNotification
import app.pushnotification2.RequestHandler
import push.tracking.PushTokenCallback
import callback.LogNonFatal
import org.koin.android.ext.android.inject

/**
 * Android creates and runs this service for FCM events, so all of its collaborators come from Koin
 * rather than from a constructor.
 */
class FirebaseCloudMessaging : FirebaseMessagingService() {

    /**
     * Receives every token passed to onNewToken.
     */
    private val tokenRegistrar: PushTokenCallback by inject()

    private val featureToggles: FeatureToggleChecker by inject()

    /**
     * Builds the deep-link intent for CheetahPushNotification messages.
     */
    private val cheetahRequestHandler: RequestHandler by inject()
    /**
     * Supplies the intent for FirebasePushNotification messages, which carry no app-specific deep
     * link.
     */
    private val noopHandler: NoopHandler by inject()

    private val errorReporter: LogNonFatal by inject()

    private val logger: AppLogger by inject()

    /**
     * Writes one trace line with the whole map, then one line per entry, so an empty data map
     * produces only the first line.
     */
    private fun logData(data: Map<String, String>) {
        logger.logTrace(TAG, "onMessageReceived Data($data)")
        data.forEach { (k, v) ->
            logger.logTrace(TAG, "onMessageReceived data($k) -> ($v)")
        }
    }

    /**
     * A null intent logs as "null" and stops there; otherwise each extra is written separately,
     * read with the untyped Bundle.get.
     */
    private fun logIntent(it: Intent?) {
        logger.logTrace(TAG, "onMessageReceived Intent($it)")
        if (it != null) {
            logger.logTrace(TAG, "onMessageReceived extras(${it.extras})")
            val extras = it.extras
            if (extras != null) {
                extras.keySet().forEach { key ->
                    logger.logTrace(TAG, "onMessageReceived bundle($key) -> (${extras.get(key)})")
                }
            }
        }
    }

    /**
     * Debug-logs the message, then trace-logs each of its header fields, its notification payload,
     * its data map and its intent form.
     */
    private fun logRemoteMessage(remoteMessage: RemoteMessage?) {
        logger.logDebug(TAG, "onMessageReceived Message($remoteMessage)")
        if (remoteMessage != null) {
            logNotificationPayload(remoteMessage.notification)
            logger.logTrace(TAG, "onMessageReceived collapseKey(${remoteMessage.collapseKey})")
            logData(remoteMessage.data)
            logger.logTrace(TAG, "onMessageReceived from(${remoteMessage.from})")
            logger.logTrace(TAG, "onMessageReceived messageId(${remoteMessage.messageId})")
            logger.logTrace(TAG, "onMessageReceived messageType(${remoteMessage.messageType})")
            logger.logTrace(TAG, "onMessageReceived originalPriority(${remoteMessage.originalPriority})")
            logger.logTrace(TAG, "onMessageReceived priority(${remoteMessage.priority})")
            logger.logTrace(TAG, "onMessageReceived sentTime(${remoteMessage.sentTime})")
            logger.logTrace(TAG, "onMessageReceived to(${remoteMessage.to})")
            logger.logTrace(TAG, "onMessageReceived ttl(${remoteMessage.ttl})")
            logIntent(remoteMessage.toIntent())
        }
    }

    /**
     * Prints every field of the notification payload, and prints nothing beyond the first line
     * when the message is data-only.
     */
    private fun logNotificationPayload(notification: RemoteMessage.Notification?) {
        logger.logTrace(TAG, "onMessageReceived Notification($notification)")
        if (notification != null) {
            logger.logTrace(TAG, "onMessageReceived Body(${notification.body})")
            logger.logTrace(
                    TAG,
                    "onMessageReceived bodyLocalizationArgs(${notification.bodyLocalizationArgs})"
            )
            logger.logTrace(
                    TAG,
                    "onMessageReceived bodyLocalizationKey(${notification.bodyLocalizationKey})"
            )
            logger.logTrace(TAG, "onMessageReceived channelId(${notification.channelId})")
            logger.logTrace(TAG, "onMessageReceived clickAction(${notification.clickAction})")
            logger.logTrace(TAG, "onMessageReceived color(${notification.color})")
            logger.logTrace(TAG, "onMessageReceived icon(${notification.icon})")
            logger.logTrace(TAG, "onMessageReceived imageUrl(${notification.imageUrl})")
            logger.logTrace(TAG, "onMessageReceived link(${notification.link})")
            logger.logTrace(TAG, "onMessageReceived sound(${notification.sound})")
            logger.logTrace(TAG, "onMessageReceived tag(${notification.tag})")
            logger.logTrace(TAG, "onMessageReceived title(${notification.title})")
            logger.logTrace(
                    TAG,
                    "onMessageReceived titleLocalizationArgs(${notification.titleLocalizationArgs})"
            )
            logger.logTrace(
                    TAG,
                    "onMessageReceived titleLocalizationKey(${notification.titleLocalizationKey})"
            )
        }
    }

    /**
     * Title and body come only from the notification payload, so a data-only message produces a
     * notification with null title and text.
     */
    private fun showNotification(message: RemoteMessage) {
        try {
            val title = message.notification?.title
            val text = message.notification?.body

            val notification = toNotification(message)

            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification channels exist only from API 26 onward. Calling this for every message
            // is allowed because creating a channel with an id that already exists adds no
            // duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                        NotificationChannel(
                                DEFAULT_CHANNEL_ID,
                                "push_notifications",
                                NotificationManager.IMPORTANCE_DEFAULT
                        )
                )
            }

            // This is a when expression with no else branch, so the compiler requires these two
            // cases to cover every Notification type.
            var notificationIntent = when (notification) {
                is Notification.CheetahPushNotification -> cheetahRequestHandler.createDeepLinkIntent(
                        message,
                        notification
                )
                is Notification.FirebasePushNotification -> noopHandler.getDeepLinkIntent()
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces
            // its extras, so the notification always opens the latest message's deep link.
            // FLAG_IMMUTABLE is required for PendingIntents from API 31 onward.
            val pendingIntent = PendingIntent.getActivity(
                    this, REQUEST_CODE, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notificationBuilder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
                    .setSmallIcon(DrawableIds.ic_notification)
                    .setColor(ContextCompat.getColor(this, ColorResources.colorNotification))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)

            // The tag and id are constant, so each new message replaces the notification on screen
            // instead of adding another.
            notificationManager.notify(
                    NOTIFICATION_TAG,
                    NOTIFICATION_ID,
                    notificationBuilder.build()
            )
        } catch (e: Exception) {
            // Any failure while converting, building or posting is only logged and reported as a
            // non-fatal NOTIFICATIONS error, so the message is dropped without crashing the
            // service.
            logger.logVerbose(TAG, "Failed to display notification: ${e.message}")
            val apiError = DetailedError(
                    errorType = DetailedError.ErrorType.NOTIFICATIONS,
                    title = "Failed to build notification",
                    message = e.message
            )
            errorReporter.handle(apiError)
        }
    }

    override fun onDeletedMessages() {
        logger.logDebug(TAG, "onDeleteMessages()")
    }

    /**
     * When the toggle is off, the message is neither shown nor queued. It is only logged.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        logger.logDebug(TAG, "onMessageReceived message(${message.data})")

        val isPushNotificationEnabled =
                featureToggles.isEnabled(FeatureToggle.PUSH_NOTIFICATIONS_FEATURE)

        if (isPushNotificationEnabled) {
            showNotification(message)
        } else {
            logger.logDebug(
                    TAG,
                    "onMessageReceived message not processed because toggle is off(${message.data})"
            )
        }

        // Runs after the display attempt, even when the toggle is off or showing the notification
        // failed, because showNotification catches its own exceptions.
        logRemoteMessage(message)
    }

    /**
     * Firebase calls this when the registration token is first created or later replaced. The
     * token is forwarded as-is.
     */
    override fun onNewToken(token: String) {
        logger.logDebug(TAG, "refreshedToken($token)")
        tokenRegistrar.onTokenReceived(token)
    }

    companion object {
        /**
         * The same channel id must be used for creating the channel and for the builder, or the
         * notification is posted to a channel that does not exist on API 26 and above.
         */
        private const val DEFAULT_CHANNEL_ID = "default_channel_for_push"
        private const val NOTIFICATION_TAG = "FirebaseCloudMessaging.NOTIFICATION_TAG"
        private const val NOTIFICATION_ID = 384682736
        private const val REQUEST_CODE = 0
        private const val TAG = "FirebaseCloudMessaging"
    }
}
