/*
 * Factory that returns a ServiceListTracker for the ExtendedTrackingScreenObserver type, wrapping
 * a one-element list that holds the scope's ContentSquareTrackingService, so anything requesting
 * the observer receives this list-backed tracker.
 */
package app.di8

import app.tracking3.ExtendedTrackingScreenObserver
import analytics.ContentSquareTrackingService
import app.analytics5.ServiceListTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigRepositoryFactory : Function2<Scope, ParametersHolder, ExtendedTrackingScreenObserver> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExtendedTrackingScreenObserver =
        ServiceListTracker(listOf(scope.get<ContentSquareTrackingService>()))

    companion object {
        val instance: ConfigRepositoryFactory =
            ConfigRepositoryFactory()
    }
}
