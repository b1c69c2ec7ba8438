/*
 * Sends a tracking event by fetching the given URL and discarding the response body. Any
 * exception, including a malformed URL, becomes ResultState.Error.
 */
package app.push.token

import app.error.toErrorResult
import app.util.ResultState
import push.tracking.TrackService
import java.net.URL

class CheetahUrlFetcher : push.tracking.TrackService {
  override suspend fun sendTrackingEvent(
    cheetahUrl: String
  ): ResultState<Unit> =
    kotlin.runCatching {
      // readText blocks the calling thread until the whole body has arrived.
      URL(cheetahUrl)
        .readText()
    }.fold(
      onSuccess = { ResultState.Success(Unit) },
      onFailure = { ResultState.Error(reason = it.toErrorResult()) },
    )


}
