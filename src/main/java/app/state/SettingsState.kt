package app.state

import java.util.Locale
import store.State

/**
 * The locale is null until one is set.
 */
data class SettingsState(
    val location: Locale? = null
) : State
