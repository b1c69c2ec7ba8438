/*
 * A stateless singleton definition that hands the scope's ActivityTracker to a new
 * ActivityTrackingRecorder on each call, reading no parameters.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackingRecorder

internal object ActivityTrackingRecorderFactory : Function2<Scope, ParametersHolder, ActivityTrackingRecorder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackingRecorder {
        return ActivityTrackingRecorder(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
