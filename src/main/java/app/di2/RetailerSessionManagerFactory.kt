package app.di2

import app.tracking3.TrackingController
import app.util.AppLogger
import retail.Preferences
import retail.AuthenticateRetailerUseCase as RetailerSessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a RetailerSessionManager from Preferences, TrackingController and AppLogger.
 */
internal object RetailerSessionManagerFactory : Function2<Scope, ParametersHolder, RetailerSessionManager> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): RetailerSessionManager {
        // Same three dependencies, in the same order, as
        // ReAuthenticateCurrentRetailerUseCaseFactory.
        return RetailerSessionManager(
            _this.get(Preferences::class, null, null),
            _this.get(TrackingController::class, null, null),
            _this.get(AppLogger::class, null, null),
        )
    }
}
