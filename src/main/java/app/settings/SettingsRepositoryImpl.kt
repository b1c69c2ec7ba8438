/*
 * Persists session settings in the Context's Preferences DataStore: the language, onboarding
 * completion and a one-time dialog flag. Boolean reads take the first snapshot and default to
 * false when the data or the key is absent. The locale methods do not suspend and block the
 * calling thread with runBlocking, so a call on the main thread waits for the DataStore read or
 * write.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.di8.dataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import java.util.Locale
import session.SessionStore

class SettingsRepositoryImpl(val context: Context) : SessionStore {

    companion object {
        private val LANGUAGE_KEY: Preferences.Key<String> = stringPreferencesKey("language")

        private val ON_BOARDING_VIEWED_KEY: Preferences.Key<Boolean> =
            booleanPreferencesKey("on_boarding_viewed")

        private val CUSTOMER_FAVORITE_DIALOG_SHOWN_KEY: Preferences.Key<Boolean> =
            booleanPreferencesKey("customer_favorite_dialog_shown")
    }

    override suspend fun isOnBoardingViewed(): Boolean {
        // firstOrNull gives null on an empty flow, and a missing key gives null too; both fall
        // back to false.
        return context.dataStore.data.firstOrNull()?.get(ON_BOARDING_VIEWED_KEY) ?: false
    }

    override suspend fun setWasCustomerFavoriteDialogShownOnce() {
        context.dataStore.edit { it[CUSTOMER_FAVORITE_DIALOG_SHOWN_KEY] = true }
    }

    override suspend fun wasCustomerFavoriteDialogShownOnce(): Boolean {
        return context.dataStore.data.firstOrNull()?.get(CUSTOMER_FAVORITE_DIALOG_SHOWN_KEY) ?: false
    }

    override fun clearLocale() {
        // Blocks the caller until the removal is written, so a later getLocale returns null.
        runBlocking {
            context.dataStore.edit {
                it.remove(LANGUAGE_KEY)
            }
        }
    }

    override suspend fun setOnBoardingAsViewed() {
        context.dataStore.edit { it[ON_BOARDING_VIEWED_KEY] = true }
    }

    override fun saveLocale(locale: Locale) {
        runBlocking {
            context.dataStore.edit {
                it[LANGUAGE_KEY] = locale.toString()
            }
        }
    }

    override fun getLocale(): Locale? =
        runBlocking {
            val data = context.dataStore.data.firstOrNull()
            // Stored as Locale.toString(), e.g. "nl_BE"
            data?.get(LANGUAGE_KEY)?.split('_')?.let { Locale(it[0], it.getOrElse(1) { "" }) }
        }
}
