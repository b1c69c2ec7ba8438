package app.di8

import app.tracking3.ExtendedTrackingScreenObserver
import le0.ParametersHolder
import analytics.ContentSquareTrackingService
import kotlin.jvm.functions.Function2
import app.analytics5.ServiceListTracker
import oe0.Scope

/**
 * Wraps the single ContentSquareTrackingService in a list, so ServiceListTracker fans each event
 * out to just that one service.
 */
private class ConfigRepositoryFactory : Function2<Scope, ParametersHolder, ExtendedTrackingScreenObserver> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExtendedTrackingScreenObserver =
        ServiceListTracker(listOf(scope.get<ContentSquareTrackingService>()))

    companion object {
        val instance: ConfigRepositoryFactory =
            ConfigRepositoryFactory()
    }
}
