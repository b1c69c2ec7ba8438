package app.di2

import app.tracking3.TrackingController
import app.util.AppLogger
import retailer.Preferences
import retailer.RetailerSessionManager

/**
 * Builds a RetailerSessionManager from Preferences, TrackingController and AppLogger.
 */
internal object RetailerSessionManagerFactory : Function2<oe0.a_2, le0.a_2, RetailerSessionManager> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): RetailerSessionManager {
        // Same three dependencies, in the same order, as
        // ReAuthenticateCurrentRetailerUseCaseFactory.
        return RetailerSessionManager(
            _this.g(Preferences::class, null, null),
            _this.g(TrackingController::class, null, null),
            _this.g(AppLogger::class, null, null),
        )
    }
}
