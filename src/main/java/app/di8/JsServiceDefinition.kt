package app.di8

import data.crosssell.CrossSellRepositoryImpl
import org.koin.dsl.module

/**
 * Needs a CrossSellDataStore registered in the graph, such as authenticationModule provides.
 */
val rmdirModule = module { single { CrossSellRepositoryImpl(crossSellDataStore = get()) } }
