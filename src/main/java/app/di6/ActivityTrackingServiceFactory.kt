/*
 * A stateless singleton definition that constructs an ActivityTrackingService from the scope's
 * ActivityTracker each time it runs, with parameters unused.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ActivityTrackingService

internal object ActivityTrackingServiceFactory : Function2<Scope, ParametersHolder, ActivityTrackingService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityTrackingService {
        return ActivityTrackingService(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
