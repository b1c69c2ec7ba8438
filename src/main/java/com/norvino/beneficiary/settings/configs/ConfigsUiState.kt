/*
 * The two outcomes for the settings screen: leave for the welcome flow, or show the options
 * allowed by sign-in and the language picker.
 */
package com.norvino.beneficiary.settings.configs

/**
 * What ConfigsViewModel asks the settings screen to do.
 */
sealed class ConfigsUiState {
    /**
     * User and language are cleared: open the country/language map.
     */
    object OpenMapAction : ConfigsUiState()

    data class Validated(
        val isUserAuthenticated: Boolean,
        val shouldShowLanguagePicker: Boolean,
    ) : ConfigsUiState()
}
