/*
 * Reports that a push notification was opened by sending its emsOpen URL to TrackService, then
 * logs the outcome. When the URL is null, no request is made and only a debug message is logged.
 * The ResultState from the service selects the error or success log line, so Error results are
 * recorded as debug logs rather than thrown to the caller.
 */
package push.tracking

import app.push.PushNotification
import app.util.AppLogger
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tracks that the user has opened a push notification.
 */
class TrackPushNotificationOpenedUseCase(
    private val trackService: TrackService,
    private val logger: AppLogger
) {

    suspend operator fun invoke(notification: PushNotification) {
        // The caller suspends until the request and logging finish on the Default dispatcher.
        withContext(Dispatchers.Default) {
            val url = notification.emsOpen
            if (url != null) {
                when (val response = trackService.sendTrackingEvent(url)) {
                    is ResultState.Error -> logger.logDebug(
                        TAG_TRACK_PUSH_NOTIFICATION_OPENED,
                        "Error receiving response from tracking analytics service. " +
                            "url: $url, error: ${response.reason}"
                    )
                    is ResultState.Success -> logger.logDebug(
                        TAG_TRACK_PUSH_NOTIFICATION_OPENED,
                        "Sent tracking analytics request. url: $url"
                    )
                }
            } else {
                logger.logDebug(
                    TAG_TRACK_PUSH_NOTIFICATION_OPENED,
                    "no tracking analytics service executed: the emsOpen is null."
                )
            }
        }
    }

    companion object {
        private const val TAG_TRACK_PUSH_NOTIFICATION_OPENED = "TrackPushNotificationOpenedUseCase"
    }
}
