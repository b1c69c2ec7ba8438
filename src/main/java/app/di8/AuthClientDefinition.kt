package app.di8

import android.content.Context
import app.crosssell.CrossSellDataStoreDelegate
import org.koin.dsl.module

/**
 * The cross-sell store is built on the context's crossSellDataStore.
 */
val authenticationModule = module { single { CrossSellDataStoreDelegate(dataStore = get<Context>().crossSellDataStore) } }
