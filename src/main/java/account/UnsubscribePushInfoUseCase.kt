package account

import app.push.PushInfo
import app.util.md5Checksum
import push.tracking.PushSubscriptionService

/**
 * Use case that unsubscribes the device's previous push subscription when a
 * different email registers.
 */
class UnsubscribePushInfoUseCase(
    private val pushService: PushSubscriptionService,
) {
    /**
     * Returns the pre-unsubscribe info only when an unsubscribe call was made; every early exit
     * returns null.
     */
    internal suspend fun execute(email: String): PushInfo? {
        // 1. Fetch latest local info
        val latestLocal = pushService.updateSubscription({ it })

        // 2. Early exit if there is no login token.
        if (!latestLocal.hasLoginToken) {
            return null
        }

        val registeringUserIdHash = email.md5Checksum()

        // 3. Don't unsubscribe if the email hasn't changed or there is no active subscription
        if (registeringUserIdHash == latestLocal.loginTokenHashCode || !latestLocal.hasSubscribeId) {
            return null
        }

        // 4. Cleanly retrieve everything needed to unsubscribe
        val currentSubscribeId = latestLocal.subscribeID

        // The copy is taken before unsubscribing so the later local update starts from the state
        // fetched in step 1.
        val pushInfoCopy = latestLocal.copy(loginTokenHashCode = null, subscribeID = currentSubscribeId)

        val unsubscribeId = latestLocal.unSubscribeID

        // Without an unsubscribe id no remote call or local reset happens, leaving the old
        // subscription in place.
        if (unsubscribeId.isNullOrEmpty()) {
            return null
        }

        // 5. Execute unsubscribe call
        pushService.unsubscribeDevice(unsubscribeId)

        // 6. Cleanly update local state
        pushService.updateSubscription({ pushInfoCopy.resetExceptUnsubscribeId() })

        return latestLocal
    }
}
