/*
 * Wraps MultiDex installation, which must run in attachBaseContext before classes from secondary
 * dex files are loaded.
 */
package installer

import android.content.Context
import androidx.multidex.MultiDex

/**
 * Installs what the application needs before anything else runs; called from
 * NorvinoApplication.attachBaseContext once the base context is attached (as the older
 * smartboxbeneficiary application did with MultiDex directly).
 */
object ApplicationInstaller {

    fun install(context: Context) {
        MultiDex.install(context)
    }
}
