/*
 * Turns navigation events from a screen into activity navigation. An optional interceptor sees
 * each event first, and if it returns true nothing else runs. Otherwise the event's type picks a
 * navigator or a BehaviourController call, and some events do nothing.
 */
package app.booking2

import androidx.fragment.app.FragmentActivity
import app.behaviour.BehaviourController
import app.deeplink3.NavigationEvent
import app.navigation4.UriNavigator
import app.navigators.ExpiryWebViewAction
import app.navigators.CancellationPolicyNavigator
import app.navigators.ResetNavigator
import app.screen.behaviour.NoOpScreenCallbacks

// Handles navigation events emitted by screens
open class ScreenEventNavigator(
        private val activity: FragmentActivity,
        private val navigationBehaviour: BehaviourController,
        private val shouldIntercept: ((screenEvent: NavigationEvent) -> Boolean)?
) : NoOpScreenCallbacks() {

    override fun onNextScreenEvent(screenEvent: NavigationEvent): Boolean {
        // A null interceptor, or one returning false, lets the event fall through.
        if (shouldIntercept?.invoke(screenEvent) == true) return true
        when (screenEvent) {
            // These events need no navigation, and neither do Idle and Dismissed below.
            NavigationEvent.Cancelled, NavigationEvent.Success -> Unit
            NavigationEvent.Retry -> navigationBehaviour.navigateRetailHome()
            is NavigationEvent.Loading -> CancellationPolicyNavigator(activity).navigate()
            is NavigationEvent.UriOpened -> screenEvent.uri?.let { UriNavigator(activity, it).navigate() }
            is NavigationEvent.Failure -> navigationBehaviour.navigateHome()
            is NavigationEvent.Reset -> ResetNavigator(activity).navigate()
            is NavigationEvent.Closed -> ExpiryWebViewAction(activity).navigate()
            is NavigationEvent.Idle -> Unit
            is NavigationEvent.Dismissed -> {
            }
        }
        // Every event is reported as handled, including the ignored ones.
        return true
    }

}
