/*
 * Sealed set of navigation outcomes: the object cases are singletons, while Reset, Loading,
 * Closed, UriOpened and Failure are plain classes, so each instance is a separate value compared
 * by identity.
 */
package app.deeplink3

import android.net.Uri

sealed class NavigationEvent {
    object Idle : NavigationEvent()
    object Cancelled : NavigationEvent()
    object Dismissed : NavigationEvent()
    object Success : NavigationEvent()
    object Retry: NavigationEvent()
    class Reset : NavigationEvent()
    class Loading : NavigationEvent()
    class Closed : NavigationEvent()
    class UriOpened protected constructor() : NavigationEvent() {
        var uri: Uri? = null
            private set
    }
    class Failure(private val voucherId: String? = null, private val error: String? = null) : NavigationEvent()
}
