/*
 * Factory wrapping the scope's TrackingController in a new RetailerAnalyticsTracker on each
 * invocation; parameters are unused and the companion instance provides a shared factory object.
 */
package app.di8

import app.tracking3.TrackingController
import retailer.analytics.RetailerAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConsentFactory : Function2<Scope, ParametersHolder, RetailerAnalyticsTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): RetailerAnalyticsTracker =
        RetailerAnalyticsTracker(scope.get<TrackingController>())

    companion object {
        val instance: ConsentFactory =
            ConsentFactory()
    }
}
