package push.tracking

import app.push.PushInfo
import io.reactivex.rxjava3.core.Single

/**
 * Service that will perform user push subscription api calls.
 */
interface PushSubscriptionService {

    /**
     * Records the user who logged in, so the device's push subscription is synced for them.
     *
     * @param email the logged-in user's email.
     */
    fun registerLogin(email: String)

    /**
     * Performs API call for the current subscribed device token.
     *
     * @param deviceToken push notifications device token.
     * @param startTime the timestamp of the subscription request.
     * @return subscription response.
     */
    fun subscribe(
        deviceToken: String,
        startTime: Long = System.currentTimeMillis(),
    ): Single<String>

    /**
     * Performs API call to unsubscribe the device from push notifications. Previously unregistered
     * devices will not trigger any action on the server and will be removed from internal caches.
     *
     * @param unsubscriptionId id requesting to be unsubscribed.
     * @param startTime the timestamp of the unsubscription request.
     * @return response to the unsubscription request.
     */
    fun unsubscribe(
        unsubscriptionId: String,
        startTime: Long = System.currentTimeMillis(),
    ): Single<Unit>

    /**
     * Update the device subscription status.
     *
     * @param method update method.
     * @return updated [PushInfo].
     */
    fun updateSubscription(method: (PushInfo) -> PushInfo): PushInfo

    /**
     * Update current push token to the last known position to allow the push logic to run again.
     *
     * @param unSubscriptionId last known push token.
     */
    suspend fun unsubscribeDevice(
        unSubscriptionId: String,
        startTime: Long = System.currentTimeMillis(),
    )
}
