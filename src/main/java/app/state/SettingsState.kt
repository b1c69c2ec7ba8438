/*
 * Store state slice carrying an optional Locale, which is null by default.
 */
package app.state

import java.util.Locale
import tw.zenlevex.rekotlin.StateType
data class SettingsState(
    val location: Locale? = null
) : StateType
