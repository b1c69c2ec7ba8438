/*
 * Immutable snapshot of push registration state, where every field has a default.
 */
package app.push

data class PushInfo(
    val deviceToken: String? = null,
    val unSubscribeID: String? = null,
    val subscribeID: String? = null,
    val loginTokenHashCode: Int? = null,
    val remoteConfigToggleState: Boolean = false,
    val localNotificationState: Boolean = false,
    val isDirty: Boolean = false,
) {
    /**
     * Both flags are computed in the initializer, so every copy recomputes them from its own field
     * values.
     */
    val hasLoginToken: Boolean = loginTokenHashCode != null
    val hasSubscribeId: Boolean = subscribeID != null

    /**
     * Only unSubscribeID is set to null, and all other fields carry over unchanged.
     */
    fun resetExceptUnsubscribeId(): PushInfo {
        return copy(
            unSubscribeID = null,
            )
    }
}
