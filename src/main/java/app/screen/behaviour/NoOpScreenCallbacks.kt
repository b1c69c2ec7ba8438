/*
 * Gives each lifecycle and menu callback of ScreenCallbacks an empty body, with false for the menu
 * ones, so subclasses override only what they use and must still implement onNextScreenEvent.
 */
package app.screen.behaviour

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

abstract class NoOpScreenCallbacks : ScreenCallbacks {
    override fun onCreate(savedInstanceState: Bundle?) {}
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    override fun onResume() {}
    override fun onPause() {}
    override fun onDestroyView() {}
    override fun onConfigurationChanged(newConfig: Configuration?) {}
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false
}
