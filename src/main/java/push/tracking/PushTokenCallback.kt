package push.tracking

/**
 * Platform implementation of a push token getter (FCM or HMS) request callback.
 */
interface PushTokenCallback {
    /**
     * Called when the push token has been received, to notify the platform.
     */
    fun onTokenReceived(token: String?)
}
