/*
 * Callback that logs a completion message whenever an activity ratings value reaches it; the value
 * itself is ignored.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.api.model.ActivityRatings
import com.norvino.smartboxbeneficiary.system.utilities.Logger

internal val RatingsCompletedLogger = { _: ActivityRatings ->
    Logger.error("BoxesActions", "Activity Ratings retrieval successfully completed.")
}
