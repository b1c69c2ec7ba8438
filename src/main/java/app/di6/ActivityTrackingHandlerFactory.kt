/*
 * A stateless singleton definition that wraps the scope's ActivityTracker in a new
 * ActivityTrackingHandler on each invoke, without reading parameters.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackingHandler

internal object ActivityTrackingHandlerFactory : Function2<Scope, ParametersHolder, ActivityTrackingHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackingHandler {
        return ActivityTrackingHandler(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
