/*
 * Wraps the analytics hub in an AnalyticsManager and exposes it only as TrackingController; the
 * hub is resolved by the type that AnalyticsManager's constructor declares.
 */
package app.di8

import app.analytics5.AnalyticsManager
import app.tracking3.TrackingController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationRepositoryDefinition : (Scope, ParametersHolder) -> TrackingController {

    override fun invoke(scope: Scope, parameters: ParametersHolder) : TrackingController {
        return AnalyticsManager(analyticsServicesHub = scope.get())
    }
}
