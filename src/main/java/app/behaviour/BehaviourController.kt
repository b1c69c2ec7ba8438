/*
 * Routes navigation and screen events for the app. Callers push events through postScreenEvent
 * into a SingleLiveEvent, and screenEvents hands them on unchanged with a verbose log line. The
 * two home methods forward straight to the injected listeners, and state changes are accepted but
 * ignored.
 */
package app.behaviour

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.booking2.SingleLiveEvent
import ui.navigation.CloseListener
import ui.navigation.NavigationListener
import app.deeplink3.NavigationEvent
import app.state.NorvinoState as AppState
import app.navigation.tabs.TabType

class BehaviourController(
    private val homeNavigator: NavigationListener,
    private val retailModeHomeNavigator: CloseListener
) : BehaviourInput {

    private val _screenEvents = SingleLiveEvent<NavigationEvent>()
    /**
     * Each read of this property builds a new mapped LiveData through map, so separate readers
     * observe separate wrappers around the same source.
     */
    val screenEvents: LiveData<NavigationEvent>
        get() = _screenEvents.map {
            Logger.verbose("NavigationBehaviour", "Received event $it")
            it
        }

    override fun onStateChanged(previousState: AppState?, newState: AppState) {

    }

    fun navigateHome() {
        homeNavigator.navigate(TabType.TabFour)
    }

    fun navigateRetailHome() {
        // Retail mode has its own home screen instead of the tabs.
        retailModeHomeNavigator.onClose()
    }

    fun postScreenEvent(screenEvent: NavigationEvent) {
        // This uses setValue, so it must run on the main thread.
        _screenEvents.value = screenEvent
    }

    companion object
}
