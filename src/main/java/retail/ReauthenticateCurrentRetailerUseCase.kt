package retail

import app.analytics.AnalyticsScreen
import app.analytics2.RetailLoginAttempt
import app.analytics2.RetailLoginComplete
import app.analytics2.RetailLoginFailed
import app.tracking3.TrackingController
import app.util.AppLogger

/**
 * Use case class responsible for re-authenticating the current retailer.
 */
class ReauthenticateCurrentRetailerUseCase(
    private val retailModeRepository: Preferences,
    private val analyticsHelper: TrackingController,
    private val logger: AppLogger,
) {
    /**
     * Re-authenticates the current retailer by retrieving the retailer's ID from the retail mode repository,
     * fetching the corresponding retailer information, and performing authentication.
     *
     * @return true if re-authentication is successful, false otherwise.
     */
    suspend fun execute(analyticsTrack: AnalyticsScreen): Boolean {
        // Starts empty so the catch can log and track even when getRetailId itself throws, using
        // an empty id.
        var retailId = ""
        //re-authenticate the current retailer
        //get the retailerId
        //if the retailId cannot be found, re-authentication fails
        try {
            // No stored id or no fetched retailer returns false without any further event.
            retailId = retailModeRepository.getRetailId() ?: return false
            // send retail login attempt event
            analyticsHelper.track(RetailLoginAttempt(retailId, true, analyticsTrack))
            // fetch retailer by id
            val retailer = retailModeRepository.fetchRetailer(retailId) ?: return false
            // set retailer to store
            retailModeRepository.saveRetailer(retailer)
            // send retail login success event
            analyticsHelper.track(RetailLoginComplete(retailId, true, analyticsTrack))
        } catch (throwable: Throwable) {
            logger.logWarnWithCause(
                "ReauthenticateCurrentRetailerUseCase",
                "error when try to re-authenticate retailerId: $retailId",
                throwable
            )
            // Here the attempt event is inside the try, so a failure while sending it is also
            // tracked as failed.
            analyticsHelper.track(
                RetailLoginFailed(retailId, throwable.message, true, analyticsTrack)
            )
            return false
        }
        return true
    }

    companion object
}
