/*
 * Tests LanguageManager with in-memory collaborators: Store keeps the saved locale in a field,
 * Flags answers fixed values and NoLog drops every message. manager builds a LanguageManager over
 * the given available locales, with frFR as its fourth argument. Each check therefore varies only
 * the stored locale, the device default and the flags.
 */
package locale2

import app.util.AppLogger
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import session.FeatureFlags
import session.SessionStore

/** The app's language: which locale is chosen at start and which ones the language list offers. */
class LanguageManagerTest {

    /**
     * Sharing one Store between two managers stands for a locale that survives a restart.
     */
    private class Store(var stored: Locale? = null) : SessionStore {
        override suspend fun isOnBoardingViewed() = false
        override suspend fun setWasCustomerFavoriteDialogShownOnce() = Unit
        override suspend fun wasCustomerFavoriteDialogShownOnce() = false
        override fun clearLocale() { stored = null }
        override suspend fun setOnBoardingAsViewed() = Unit
        override fun saveLocale(locale: Locale) { stored = locale }
        override fun getLocale() = stored
    }

    private class Flags(
        override val isEnabled: Boolean = false,
        override val isVisible: Boolean = false,
        override val isLocked: Boolean = false,
        override val isReadOnly: Boolean = false,
    ) : FeatureFlags

    private object NoLog : AppLogger {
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

    /**
     * Read once when the test instance is made; Locale.setDefault changes the whole JVM, so the
     * After method puts the value back.
     */
    private val deviceLocale = Locale.getDefault()
    private val frFR = Locale("fr", "FR")
    private val frBE = Locale("fr", "BE")
    private val enGB = Locale("en", "GB")
    private val deDE = Locale("de", "DE")
    private val ieEN = Locale("en", "IE")

    private fun manager(store: Store, vararg available: Locale, flags: Flags = Flags()) =
        LanguageManager(store, flags, arrayOf(*available), frFR, NoLog)

    @After
    fun restoreDeviceLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun storedOrDeviceLocaleIsMatchedExactlyThenByLanguageThenEnglishThenFirst() {
        // Italian matches none of the available locales, so the device locale never decides and
        // the fallbacks are reached.
        Locale.setDefault(Locale("it", "IT"))
        assertEquals(frBE, manager(Store(frBE), frFR, frBE, enGB).getLocale())
        // There is no exact de-AT, so the language match picks de-DE.
        assertEquals(deDE, manager(Store(Locale("de", "AT")), frFR, deDE, enGB).getLocale())
        // Nothing is stored and Italian is not offered, so English comes next, giving en-GB over
        // fr-FR.
        assertEquals(enGB, manager(Store(), frFR, enGB).getLocale())
        // There is no English either, so the first available locale, fr-BE, wins.
        assertEquals(frBE, manager(Store(), frBE, frFR).getLocale())
    }

    @Test
    fun storedLocaleIsKeptAcrossStartsAndCountriesBehindFlagsAreListedOnlyWhenOn() {
        val store = Store()
        manager(store, frFR, frBE).storeLocale(frBE)
        val restarted = manager(store, frFR, frBE)
        restarted.loadStoredLocale()
        assertEquals(frBE, restarted.getLocale())
        assertEquals(frBE, restarted.getConfirmedLocale())
        assertEquals("BE", restarted.getCountryCode())

        // With every flag off, de-DE and en-IE drop out of the list and the others keep their
        // order; with the flags on, all four are listed.
        assertEquals(listOf(frFR, enGB), manager(store, frFR, enGB, deDE, ieEN).getLocaleList())
        assertEquals(listOf(frFR, enGB, deDE, ieEN),
            manager(store, frFR, enGB, deDE, ieEN, flags = Flags(isEnabled = true, isVisible = true)).getLocaleList())
    }

    /** A lone locale behind a flag that is off is still the one chosen, not an out-of-range crash. */
    @Test
    fun aLoneLocaleBehindAnOffFlagIsStillChosen() {
        assertEquals(ieEN, manager(Store(), ieEN).getLocale())
    }
}
