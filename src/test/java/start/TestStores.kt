/*
 * Clears all entries of the three preference DataStores the app reads, blocking the caller until
 * every edit has been written.
 */
package start

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.di8.bookingDataStore
import app.di8.crossSellDataStore
import app.di8.dataStore
import kotlinx.coroutines.runBlocking

/**
 * The app's DataStores are process-wide singletons (app/di8/DataStoreKt), so under Robolectric they
 * keep what an earlier test saved (language, onboarding viewed...). Each test application empties
 * them at its start, so every test begins as a fresh install. (The secure preferences are made
 * unreadable by FakeAndroidKeyStore.install(), which forgets its keys.)
 */
fun clearStoredSettings(context: Context) = runBlocking {
    // The stores are cleared one after another; a store that is already empty just stays empty.
    listOf(context.dataStore, context.bookingDataStore, context.crossSellDataStore).forEach { store ->
        store.edit { it.clear() }
    }
}
