package app.state

import java.util.Locale
import tw.zenlevex.rekotlin.StateType as State
/**
 * The locale is null until one is set.
 */
data class SettingsState(
    val location: Locale? = null
) : State
