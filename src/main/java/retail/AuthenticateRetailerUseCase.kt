package retail

import app.analytics2.RetailLoginAttempt
import app.analytics2.RetailLoginComplete
import app.analytics2.RetailLoginFailed
import app.tracking3.TrackingController
import app.util.AppLogger

/**
 * Use case class responsible for authenticating the retailer
 */
class AuthenticateRetailerUseCase(
    private val retailModeRepository: Preferences,
    private val analyticsHelper: TrackingController,
    private val logger: AppLogger,
) {
    /**
     * Authenticates the retailer with the provided retailerId.
     * In the process it tracks events for Retail Login Attempt, Retail Login Complete, and Retail Login Failed.
     *
     * @param retailerId The ID of the retailer to authenticate.
     * @return `true` if the retailer is successfully authenticated, `false` otherwise.
     */
    suspend fun execute(retailerId: String): Boolean {
        //try to authenticate the retailerId
        //track event for Retail Login Attempt.
        analyticsHelper.track(RetailLoginAttempt(retailerId))
        // The attempt event is sent outside the try, so a failure there propagates instead of
        // being tracked as failed.
        try {
            //try to get the retailer from retailId
            val result = retailModeRepository.fetchRetailer(retailerId)
            if (result != null) {
                //if retailer is found, store the retailer
                retailModeRepository.saveRetailer(result)
            } else {
                // An unknown retailer returns false with neither a complete nor a failed event.
                return false
            }
            analyticsHelper.track(RetailLoginComplete(retailerId))
        } catch (throwable: Throwable) {
            // Any throw from fetching, saving or the complete event is logged, tracked as failed,
            // and reported as false.
            logger.logWarnWithCause(
                "AuthenticateRetailerUseCase",
                "error when try to authenticate retailerId: $retailerId",
                throwable
            )
            analyticsHelper.track(
                RetailLoginFailed(retailerId, throwable.message)
            )
            return false
        }
        //if authentication success
        return true
    }

    companion object
}
