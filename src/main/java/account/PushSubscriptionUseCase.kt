/*
 * Registers a user's email with the push subscription service; invoking the use case just calls
 * registerPushEmail.
 */
package account

import push.tracking.PushSubscriptionService

class PushSubscriptionUseCase(
    private val pushService: PushSubscriptionService
) {

    suspend operator fun invoke(email: String) {
        registerPushEmail(email)
    }

    fun registerPushEmail(email: String) {
        pushService.registerLogin(email)
    }

}
