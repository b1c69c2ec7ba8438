package app.screen.behaviour

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.deeplink3.NavigationEvent

/**
 * Gets triggered on a few lifecycle events of the hosting activity.
 */
interface ScreenCallbacks {
    /**
     * A null savedInstanceState means a fresh start rather than a restore from saved state.
     */
    fun onCreate(savedInstanceState: Bundle?)
    /**
     * Returning true shows the menu, following the activity's own options menu contract.
     */
    fun onCreateOptionsMenu(menu: Menu): Boolean
    fun onResume()
    fun onPause()
    fun onDestroyView()
    fun onConfigurationChanged(newConfig: Configuration?)
    /**
     * Returning true marks the item as handled, so no other handler is asked.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean

    /**
     * Called when a navigation event results in a next screen.
     *
     * If the next screen needs to trigger behaviour on this screen (e.g. animations) this should go in here.
     *
     * @return     <code>true</code> if we consumed the event, <code>false</code> otherwise
     */
    fun onNextScreenEvent(screenEvent: NavigationEvent): Boolean
}
