/*
 * Opens the system app-details settings screen for this app's package and sends the result to an
 * ActivityResultListener. registerLauncher must run first, because it sets both lateinit fields
 * that openAppSettings reads.
 */
package appnavigation

import activityresult.ActivityResultListener
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class AppSettingsLauncher {

    private lateinit var intentLauncher: ActivityResultLauncher<Intent>
    private lateinit var activity: FragmentActivity

    private fun buildSettingsIntent(activity: FragmentActivity) = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", activity.packageName, null)
    }

    fun openAppSettings() {
        intentLauncher.launch(buildSettingsIntent(activity))
    }

    fun registerLauncher(activity: FragmentActivity, callback: ActivityResultListener) {
        this.activity = activity
        // AndroidX requires registering before the activity reaches STARTED, so this call belongs
        // early, for example in onCreate.
        intentLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            callback::onActivityResult
        )
    }
}
