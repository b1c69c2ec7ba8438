/*
 * A stateless singleton definition that creates an ActivityTrackingReporter from the
 * ActivityTracker in the scope, leaving parameters unread.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackingReporter

internal object ActivityTrackingReporterFactory : Function2<Scope, ParametersHolder, ActivityTrackingReporter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackingReporter {
        return ActivityTrackingReporter(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
