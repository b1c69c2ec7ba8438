package app.di8

import app.crosssell.CrossSellDataStore
import org.koin.dsl.module

/**
 * The inner crossSellDataStore call builds the store from an injected dependency.
 */
val authenticationModule = module { single { CrossSellDataStore(crossSellDataStore = crossSellDataStore(get())) } }
