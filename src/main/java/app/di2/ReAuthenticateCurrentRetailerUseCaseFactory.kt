/*
 * Koin definition for retailer reauthentication, built from retail Preferences, the tracking
 * controller and the app logger.
 */
package app.di2

import app.tracking3.TrackingController
import app.util.AppLogger
import retail.Preferences
import retail.ReauthenticateCurrentRetailerUseCase as ReAuthenticateCurrentRetailerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReAuthenticateCurrentRetailerUseCaseFactory : Function2<Scope, ParametersHolder, ReAuthenticateCurrentRetailerUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ReAuthenticateCurrentRetailerUseCase {
        return ReAuthenticateCurrentRetailerUseCase(
            _this.get(Preferences::class, null, null),
            _this.get(TrackingController::class, null, null),
            _this.get(AppLogger::class, null, null),
        )
    }
}
