package app.di2

import app.tracking3.TrackingController
import app.util.AppLogger
import retailer.Preferences
import retailer.ReAuthenticateCurrentRetailerUseCase

/**
 * Takes the same three dependencies as RetailerSessionManagerFactory, in the same order.
 */
internal object ReAuthenticateCurrentRetailerUseCaseFactory : Function2<oe0.a_2, le0.a_2, ReAuthenticateCurrentRetailerUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ReAuthenticateCurrentRetailerUseCase {
        // Positional order must stay Preferences, TrackingController, AppLogger.
        return ReAuthenticateCurrentRetailerUseCase(
            _this.g(Preferences::class, null, null),
            _this.g(TrackingController::class, null, null),
            _this.g(AppLogger::class, null, null),
        )
    }
}
