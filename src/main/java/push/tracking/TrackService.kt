package push.tracking

import app.util.ResultState

/**
 * Service that will perform tracking of user opening a push notification api calls.
 */
interface TrackService {
    /**
     * Performs API call for the opened push notification analytics.
     *
     * @param cheetahUrl url to track open a push notification analytics.
     */
    suspend fun sendTrackingEvent(cheetahUrl: String): ResultState<Unit>
}
