/*
 * Builds a LanguageManager from in-memory dependencies, so tests can read a fixed language and
 * country without device storage. Also supplies QuietLogger, an AppLogger that drops every
 * message.
 */
package testing

import app.util.AppLogger
import java.util.Locale
import locale2.LanguageManager
import session.FeatureFlags
import session.SessionStore

/** A LanguageManager whose stored choice is [locale], for use cases that read the language and country. */
fun languageManagerFor(locale: Locale): LanguageManager {
    val store = object : SessionStore {
        // Starts as the given locale; saveLocale replaces it and clearLocale sets it to null,
        // which getLocale then returns.
        var stored: Locale? = locale
        // Onboarding counts as never viewed and the favourite dialog as never shown; their setters
        // keep nothing.
        override suspend fun isOnBoardingViewed() = false
        override suspend fun setWasCustomerFavoriteDialogShownOnce() = Unit
        override suspend fun wasCustomerFavoriteDialogShownOnce() = false
        override fun clearLocale() { stored = null }
        override suspend fun setOnBoardingAsViewed() = Unit
        override fun saveLocale(locale: Locale) { stored = locale }
        override fun getLocale() = stored
    }
    // Every flag reads false.
    val flags = object : FeatureFlags {
        override val isEnabled = false
        override val isVisible = false
        override val isLocked = false
        override val isReadOnly = false
    }
    // The given locale is the only supported locale and also the default. getLocale is called once
    // before returning, and its result is not used.
    return LanguageManager(store, flags, arrayOf(locale), locale, QuietLogger).also { it.getLocale() }
}

object QuietLogger : AppLogger {
    override fun logVerbose(tag: String, message: String) = Unit
    override fun logDebug(tag: String, message: String) = Unit
    override fun logFatal(tag: String, message: String, throwable: Throwable) = Unit
    override fun logInfo(tag: String, message: String) = Unit
    override fun logWarn(tag: String, throwable: Throwable) = Unit
    override fun logWarnWithCause(tag: String, message: String, throwable: Throwable) = Unit
    override fun logError(tag: String, throwable: Throwable) = Unit
    override fun logErrorWithCause(tag: String, message: String, throwable: Throwable) = Unit
    override fun logTrace(tag: String, message: String) = Unit
    override fun logNotice(tag: String, message: String) = Unit
}
