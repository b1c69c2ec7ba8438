/*
 * States of the language-choice screen: the locales to offer with the preselected one, the locale
 * picked, and three retail outcomes that decide where the flow goes next.
 */
package com.norvino.beneficiary.features.welcome.start

import java.util.Locale

/**
 * What the choose-language screen shows or where it goes next, as emitted by
 * ChooseLanguageViewModel.
 */
sealed class ChooseLanguageState {
    /**
     * The languages to offer and the one preselected (the device's, else the first).
     */
    data class LanguagesLoaded(val languages: List<Locale>, val defaultLocale: Locale) : ChooseLanguageState()

    /**
     * The locale the user picked.
     */
    data class LanguageSelected(val locale: Locale) : ChooseLanguageState()

    object RetailAuthorized : ChooseLanguageState()

    object RetailUnauthorized : ChooseLanguageState()

    object RetailOnboardingRequired : ChooseLanguageState()
}
