/*
 * Opens this app's details page in the device settings, with a fade in and fade out, but only when
 * it was built with an Activity.
 */
package app.navigation4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

//app settings page in device -> settings
class AppSettingsNavigator(activity: Activity)
    : BaseNavigator(activity, enterAnimation = android.R.anim.fade_in, exitAnimation = android.R.anim.fade_out) {
    override fun createIntent(): Intent {
        Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package" URI from the activity's package name, which selects which app's page
        // the settings screen shows. Without an activity the URI is null.
        val uri = activity?.let { Uri.fromParts("package", it.packageName, null) }
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
    }
    /**
     * Skips the launch when there is no activity, rather than falling back to the context branch.
     */
    override fun launch(intent: Intent, requestCode: Int?, addSceneTransitionBundle: Boolean) {
        if(activity != null)
            super.launch(intent, requestCode, addSceneTransitionBundle)
    }

    companion object
}
