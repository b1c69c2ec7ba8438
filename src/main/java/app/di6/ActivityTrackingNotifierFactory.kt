/*
 * A stateless singleton definition that builds an ActivityTrackingNotifier around the
 * ActivityTracker resolved from the scope; parameters are ignored.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackingNotifier

internal object ActivityTrackingNotifierFactory : Function2<Scope, ParametersHolder, ActivityTrackingNotifier> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackingNotifier {
        return ActivityTrackingNotifier(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
