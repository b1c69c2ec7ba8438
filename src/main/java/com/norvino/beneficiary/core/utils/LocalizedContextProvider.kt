/*
 * Gives a Context set to the user's selected locale. It falls back to the original context when no
 * locale is selected or when applying the locale yields null.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import locale2.LanguageManager
import app.locale2.LocaleUtils

class LocalizedContextProvider(private val languageManager: LanguageManager, private val context: Context) {
    fun getLocalizedContext(): Context {
        val localizedContext =
            languageManager
                .getSelectedLocale()
                ?.let { LocaleUtils.applyLocale(context, it) }
        return localizedContext ?: context
    }
}
