package push.tracking

/**
 * Platform implementation of a push subscription (register, unregister or update) completion callback.
 */
interface PushCallback {
    /**
     * Called when the push subscription process has completed, to notify the platform.
     */
    fun onComplete()
}
