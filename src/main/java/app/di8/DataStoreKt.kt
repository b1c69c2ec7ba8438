/*
 * Declares four DataStores reachable as Context extension properties: three preference stores
 * named by file and one typed store of CheckoutForm read and written through PushInfoSerializer.
 * Each top-level delegate creates its store once and then reuses it, so code reading the same
 * property from any Context shares one store.
 */
package app.di8

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.datastore.proto.PushInfoSerializer
import checkout.CheckoutForm

private val dataPreferences = preferencesDataStore(name = "data-preferences")

private val customerDetailsStore = dataStore(
    fileName = "customer_details.pb",
    serializer = PushInfoSerializer,
)

private val bookingStore = preferencesDataStore(name = "booking")

private val crossSellStore = preferencesDataStore(name = "cross_sell")

val Context.dataStore: DataStore<Preferences> by dataPreferences

val Context.customerDetailsDataStore: DataStore<CheckoutForm> by customerDetailsStore

val Context.bookingDataStore: DataStore<Preferences> by bookingStore

val Context.crossSellDataStore: DataStore<Preferences> by crossSellStore
