/*
 * Holds the process-wide application Context; init must run before context or defaultPreferences
 * is read.
 */
package app.context

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object AppContextHolder {
    lateinit var context: Context
    fun init(context: Context) {
        this.context = context.applicationContext
    }
    val defaultPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)
}
