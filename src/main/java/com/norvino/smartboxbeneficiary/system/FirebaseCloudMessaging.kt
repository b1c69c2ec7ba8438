/*
 * Receives push messages from Firebase Cloud Messaging and, while the cheetah push toggle is on,
 * turns each message's data payload into one system notification whose tap opens the splash screen
 * with deep-link extras. A message flows from onMessageReceived through
 * showNotificationFromCheetah2, which asks createDeepLinkIntent to parse the payload, pick a
 * notification type and build the launch intent. Token refreshes go to DeviceTokenPushService. All
 * shown notifications share one tag, ID and channel, and the logging helpers dump every field of
 * each received message whether or not it was displayed.
 */
package com.norvino.smartboxbeneficiary.system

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
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.features.FeatureToggles
import com.norvino.smartboxbeneficiary.helpers.IntentFlags
import com.norvino.smartboxbeneficiary.models.notifications.CheetahPushNotification
import com.norvino.smartboxbeneficiary.services.DeviceTokenPushService
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.views.splashscreen.activities.SplashscreenActivity

class FirebaseCloudMessaging : FirebaseMessagingService() {
    companion object {
        private const val LOGTAG = "FirebaseCloudMessaging"
        private const val NOTIFICATION_TAG = "FirebaseCloudMessaging.NOTIFICATION_TAG"
        /**
         * Paired with NOTIFICATION_TAG in notify(), this fixed ID makes each new notification
         * replace the one before, so at most one from this service is visible.
         */
        private const val NOTIFICATION_ID = 384682736
        /**
         * The builder and the channel created on Android O and later both use this ID; if they
         * differed, the notification would be posted to a channel that does not exist.
         */
        private const val DEFAULT_NOTIFICATION_CHANNEL = "default_channel_for_push"
        private const val DEFAULT_NOTIFICATION_CHANNEL_NAME = "push_notifications"
    }


    override fun onDeletedMessages() {
        Logger.debug(LOGTAG, "onDeleteMessages()")
    }

    /**
     * logMessage runs after the toggle branch, so every message is logged whether it was shown,
     * skipped by the toggle or dropped for a blank body.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.debug(LOGTAG, "onMessageReceived message(${message.data})")


        // The toggle is read for each message, so a change applies from the next message on
        // without restarting the service.
        if(FeatureToggles.isEnabled(AppConstants.CHEETAH_PUSH_TOGGLE)) {
            showCheetahNotification(message)
        } else {
            Logger.debug(LOGTAG, "onMessageReceived message not processed because " +
                    "toggle is off(${message.data})")
        }

        logMessage(message)
    }

    private fun showCheetahNotification(remoteMessage: RemoteMessage) {
        showNotificationFromCheetah2(this, remoteMessage)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // CHEETAHUS
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private fun parseDeepLink(data: Map<String, String>): DeepLinkData {
        // parse deep link payload of the notification
        val type = data["type"]
        // Missing keys give null here, and resolveNotificationType uses those nulls to pick a
        // fallback type.
        val boxId = data["boxId"]
        val activityId = data["activityId"]
        val notificationType = resolveNotificationType(type, boxId, activityId)

        return DeepLinkData(notificationType, boxId, activityId)
    }

    private fun createDeepLinkIntent(
        context: Context,
        message: RemoteMessage,
        notification: CheetahPushNotification?
    ): Intent {
        val data: Map<String, String> = message.data
        val deepLinkData = parseDeepLink(data)

        // create launch intent to deep into app
        val intent = createLaunchIntent(context, deepLinkData.type)

        // add deep link information to the intent
        DeepLinkInfo.addToIntent(intent, deepLinkData.type, deepLinkData.boxId, deepLinkData.activityId, notification)

        return intent
    }

    /**
     * An empty or null type is inferred from the ids. For example, boxId "12" with no activityId
     * gives "boxDetails", and both ids present gives "activityDetails". An activityId without a
     * boxId, or no ids at all, gives "homepage". Any non-empty type is returned unchanged, even
     * one not listed in createLaunchIntent.
     */
    private fun resolveNotificationType(
        type: String?,
        boxId: String?,
        activityId: String?
    ) = when {
        type.isNullOrEmpty() ->
            when {
                activityId == null && boxId != null -> "boxDetails"
                activityId != null && boxId != null -> "activityDetails"
                else -> "homepage"
            }

        else -> type
    }

    private fun createLaunchIntent(
        context: Context,
        type: String?
    ): Intent {
        // every notification type currently opens the splash screen
        val intent: Intent
        // Both branches build the same intent, so every type, including null and unknown values,
        // reaches SplashscreenActivity with the default flags. The type only has an effect through
        // the extras that DeepLinkInfo adds.
        when (type) {
            "boxUpcoming", "homepage", "boxDetails", "activityDetails" -> {
                intent = Intent(context, SplashscreenActivity::class.java)
                intent.flags = IntentFlags.defaultFlags()
            }
            else -> {
                intent = Intent(context, SplashscreenActivity::class.java)
                intent.flags = IntentFlags.defaultFlags()
            }
        }

        return intent
    }

    private fun showNotificationFromCheetah2(
        context: Context,
        message: RemoteMessage
    ) {
        // Only the body decides whether a notification is shown. The title may be null and is
        // passed to the builder as it is.
        val notification = CheetahPushNotification.fromRemoteMessage(message)
        val title = notification.title
        val body = notification.body

        if(body.isNullOrBlank()) {
            // notifications with a blank body are not displayed
            Logger.verbose(LOGTAG, "showNotificationFromCheetah($notification) title is " +
                    "$title so not showing notification")
            // Returning here skips the intent, the channel and the notify call, so a message with
            // a blank body leaves any notification already showing untouched.
            return
        } else {
            Logger.verbose(LOGTAG, "showNotificationFromCheetah($notification)")
        }

        // create intent for notifications deep link when user taps on the notification
        val intent = createDeepLinkIntent(context, message, notification)

        val notificationBuilder = NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorNotification))
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        // Request code 0 and an intent for the same activity make every notification resolve to
        // the same PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, so tapping opens the
        // deep link of the latest message.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context, 0 /* request code */,
                intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        ) //Set the intent that fires when the user taps the notification.
        notificationBuilder.setAutoCancel(true) //Automatically delete the notification
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. On older devices the builder's channel ID
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = DEFAULT_NOTIFICATION_CHANNEL_NAME
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                DEFAULT_NOTIFICATION_CHANNEL,
                channelName,
                importance
            )
            // Creating a channel whose ID already exists keeps the channel and only refreshes its
            // name and description, so the description ends up as the body of the most recent
            // message.
            notificationChannel.description = body ?: ""
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId(DEFAULT_NOTIFICATION_CHANNEL)
        }
        notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notificationBuilder.build())
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // TOKEN
    ///////////////////////////////////////////////////////////////////////////////////////////////
    override fun onNewToken(token: String) {
        Logger.debug(LOGTAG, "refreshedToken()")
        // Passes the Application object, not the service, as the context for the token update.
        val appContext = application
        val deviceTokenPushService = DeviceTokenPushService.Companion
        deviceTokenPushService.updateDeviceToken(appContext, token)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // LOGGING
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private fun logData(data: Map<String, String>) {
        Logger.verbose(LOGTAG, "onMessageReceived Data($data)")
        // map is used only for its side effect. Each data entry is logged on its own line and the
        // resulting list is discarded.
        data.entries.map { model ->
            Logger.verbose(LOGTAG, "onMessageReceived data(${model.key}) " +
                    "-> (${model.value})")
        }
    }

    /**
     * A null message logs only this header line.
     */
    private fun logMessage(message: RemoteMessage?) {
        Logger.debug(LOGTAG, "onMessageReceived Message($message)")
        message?.let {
            // For data-only messages the notification part is null, and logNotification then logs
            // only its header line.
            logNotification(it.notification)
            Logger.verbose(LOGTAG, "onMessageReceived collapseKey(${it.collapseKey})")
            logData(it.data)
            Logger.verbose(LOGTAG, "onMessageReceived from(${it.from})")
            Logger.verbose(LOGTAG, "onMessageReceived messageId(${it.messageId})")
            Logger.verbose(LOGTAG, "onMessageReceived messageType(${it.messageType})")
            Logger.verbose(LOGTAG, "onMessageReceived originalPriority(${it.originalPriority})")
            Logger.verbose(LOGTAG, "onMessageReceived priority(${it.priority})")
            Logger.verbose(LOGTAG, "onMessageReceived sentTime(${it.sentTime})")
            Logger.verbose(LOGTAG, "onMessageReceived to(${it.to})")
            Logger.verbose(LOGTAG, "onMessageReceived ttl(${it.ttl})")

            // toIntent exposes the message as an Intent so that the raw extras bundle can be
            // logged key by key.
            logIntentExtras(it.toIntent())
        }
    }

    private fun logIntentExtras(toIntent: Intent?) {
        Logger.verbose(LOGTAG, "onMessageReceived Intent($toIntent)")
        toIntent?.let {
            Logger.verbose(LOGTAG, "onMessageReceived extras(${it.extras})")
            // When the intent has no extras bundle, only the extras line above is logged.
            it.extras?.let { bundle ->
                bundle.keySet().map { key ->
                    Logger.verbose(LOGTAG, "onMessageReceived bundle($key) -> (${bundle.get(key)})")
                }
            }
        }
    }

    /**
     * Logs each display field of the notification part. These fields are only logged and never
     * affect what showNotificationFromCheetah2 displays, which reads CheetahPushNotification
     * instead.
     */
    private fun logNotification(notification: RemoteMessage.Notification?) {
        Logger.verbose(LOGTAG, "onMessageReceived Notification($notification)")
        notification?.let { note ->
            Logger.verbose(LOGTAG, "onMessageReceived Body(${note.body})")
            Logger.verbose(LOGTAG, "onMessageReceived bodyLocalizationArgs(${note.bodyLocalizationArgs})")
            Logger.verbose(LOGTAG, "onMessageReceived bodyLocalizationKey(${note.bodyLocalizationKey})")
            Logger.verbose(LOGTAG, "onMessageReceived channelId(${note.channelId})")
            Logger.verbose(LOGTAG, "onMessageReceived clickAction(${note.clickAction})")
            Logger.verbose(LOGTAG, "onMessageReceived color(${note.color})")
            Logger.verbose(LOGTAG, "onMessageReceived icon(${note.icon})")
            Logger.verbose(LOGTAG, "onMessageReceived imageUrl(${note.imageUrl})")
            Logger.verbose(LOGTAG, "onMessageReceived link(${note.link})")
            Logger.verbose(LOGTAG, "onMessageReceived sound(${note.sound})")
            Logger.verbose(LOGTAG, "onMessageReceived tag(${note.tag})")
            Logger.verbose(LOGTAG, "onMessageReceived title(${note.title})")
            Logger.verbose(LOGTAG, "onMessageReceived titleLocalizationArgs(${note.titleLocalizationArgs})")
            Logger.verbose(LOGTAG, "onMessageReceived titleLocalizationKey(${note.titleLocalizationKey})")
        }
    }
}
