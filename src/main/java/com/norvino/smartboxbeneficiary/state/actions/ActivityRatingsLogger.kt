/*
 * Passes activity ratings through unchanged, writing an info log line each time a value flows
 * through the stream.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.api.model.ActivityRatings
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.functions.Function

internal val ActivityRatingsLogger = Function<ActivityRatings, ActivityRatings> {
    Logger.info("API_CALL", "ApiCall: Retrieved Activity Rating")
    it
}
