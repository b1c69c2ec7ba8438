/*
 * Holds the settings screen state. changeCountryLanguage wipes the stored user and selected
 * language and then asks for the map to open. validateUserAuthentication reports whether a user
 * exists and whether a language picker is worth showing.
 */
package com.norvino.beneficiary.settings.configs

import kotlinx.coroutines.flow.update
import locale2.AvailableLanguagesUseCase
import locale2.ClearSelectedLanguageUseCase
import state.StateHolder
import app.user.ClearCurrentUserUseCaseLegacy
import app.user.GetUserUseCase

class ConfigsViewModel(
    private val clearCurrentUserUseCase: ClearCurrentUserUseCaseLegacy,
    private val clearSelectedLanguageUseCase: ClearSelectedLanguageUseCase,
    private val getCurrentUserUseCase: GetUserUseCase,
    private val availableLanguagesUseCase: AvailableLanguagesUseCase
) : StateHolder<ConfigsUiState>() {

    /**
     * Both clears finish before OpenMapAction is published, because each suspend call completes in
     * turn.
     */
    suspend fun changeCountryLanguage() {
        clearCurrentUserUseCase.run()
        clearSelectedLanguageUseCase.run()
        mutableState.update { ConfigsUiState.OpenMapAction }
    }

    suspend fun validateUserAuthentication() {
        val isUserAuthenticated = getCurrentUserUseCase.run() != null
        val availableLanguages = availableLanguagesUseCase.run()
        // A picker only helps when there is a choice: zero or one languages give false, two or
        // more give true.
        val shouldShowLanguagePicker = availableLanguages.size > 1

        mutableState.update {
            ConfigsUiState.Validated(
                isUserAuthenticated,
                shouldShowLanguagePicker
            )
        }
    }

}
