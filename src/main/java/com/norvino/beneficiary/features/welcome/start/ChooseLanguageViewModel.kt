/*
 * Drives the language-picker screen by pushing ChooseLanguageState values into mutableState. The
 * locale list is fetched once and shared by every method. loadLanguages offers the list with a
 * default pick, and selectLanguage marks a position. onLanguageSelected applies the chosen locale,
 * then picks the next state from retail mode, reauthentication or a stored setting.
 */
package com.norvino.beneficiary.features.welcome.start

import app.analytics.AnalyticsScreen
import app.lifecycle.SessionListener
import app.state2.GetSettingValueUseCase
import kotlinx.coroutines.flow.update
import locale2.AvailableLanguagesUseCase
import locale2.ChangeLanguageUseCase
import retail.IsInRetailModeUseCase
import retail.ReauthenticateCurrentRetailerUseCase
import state.StateHolder
import java.util.Locale

class ChooseLanguageViewModel(
    private val availableLanguagesUseCase: AvailableLanguagesUseCase,
    private val changeLanguageUseCase: ChangeLanguageUseCase,
    private val checkOnBoardingIsViewedUseCase: GetSettingValueUseCase,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    private val reAuthenticateCurrentRetailerUseCase: ReauthenticateCurrentRetailerUseCase,
    val analyticsService: SessionListener
) : StateHolder<ChooseLanguageState>() {

    /**
     * Lazy, so the use case is queried only on first access and the same list is reused
     * afterwards.
     */
    private val languages = lazy {
        availableLanguagesUseCase.getAvailableLocales()
    }

    private val availableLanguages get() = languages.value

    // Picks the available language matching the device locale, else the first one
    private fun findDefaultLocale(): Locale {
        val locale = Locale.getDefault()
        // For example, with a device locale of en_GB and a list of [en_US, en_GB], en_GB is
        // chosen; with fr_FR, en_US is chosen. An empty list makes first() throw.
        return availableLanguages.firstOrNull {
            it.country == locale.country && it.language == locale.language
        } ?: availableLanguages.first()
    }

    private suspend fun getRetailDestinationState(): ChooseLanguageState =
        if (reAuthenticateCurrentRetailerUseCase.execute(AnalyticsScreen.CHOOSE_LANGUAGE)) {
            ChooseLanguageState.RetailAuthorized
        } else {
            ChooseLanguageState.RetailUnauthorized
        }

    fun loadLanguages() {
        mutableState.update {
            ChooseLanguageState.LanguagesLoaded(availableLanguages, findDefaultLocale())
        }
    }

    fun selectLanguage(position: Int) {
        mutableState.update {
            // The position is not range-checked here, so an index outside the list throws.
            ChooseLanguageState.LanguageSelected(availableLanguages[position])
        }
    }

    suspend fun onLanguageSelected(localePosition: Int) {
        // -1 or a position past the last index returns without changing the locale or state.
        if (localePosition == -1) return
        if (availableLanguages.lastIndex < localePosition) return
        // The locale is applied before the next state is published.
        changeLanguageUseCase.changeLocale(availableLanguages[localePosition])
        mutableState.update {
            if (isInRetailModeUseCase()) {
                getRetailDestinationState()
            } else {
                // A true setting leads to RetailOnboardingRequired, and false to
                // RetailUnauthorized.
                if (checkOnBoardingIsViewedUseCase.run()) {
                    ChooseLanguageState.RetailOnboardingRequired
                } else {
                    ChooseLanguageState.RetailUnauthorized
                }
            }
        }
    }
}
