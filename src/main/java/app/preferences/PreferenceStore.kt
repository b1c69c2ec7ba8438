package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's local configuration values, kept in their own private preferences file beside the
 * remote config.
 */
class PreferenceStore(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("local_config", Context.MODE_PRIVATE)
}
