/*
 * Assembles the analytics hub from two tracking sessions and a logger.
 */
package app.di8

import app.analytics.adobe.AdobeAnalyticsService
import app.analytics5.AnalyticsServicesHub
import app.context.RetryInterceptor
import app.tracking3.TrackingSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationCenterDefinition : (Scope, ParametersHolder) -> AnalyticsServicesHub {

    /**
     * The list keeps the Adobe service first and RetryInterceptor second; both are resolved by
     * their concrete types and upcast to TrackingSession.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AnalyticsServicesHub(
        services = listOf<TrackingSession>(
            scope.get<AdobeAnalyticsService>(),
            scope.get<RetryInterceptor>(),
        ), logger = scope.get()
    )

}
