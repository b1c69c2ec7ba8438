/*
 * One CrossSellRepositoryImpl, built on an injected data store, is also served as
 * BookingFavoritesRepository, sharing that instance.
 */
package app.di8

import data.crosssell.CrossSellRepositoryImpl
import org.koin.dsl.module
import favorites.repository.BookingFavoritesRepository
import org.koin.dsl.bind

val rmdirModule = module { single { CrossSellRepositoryImpl(dataStore = get()) } bind BookingFavoritesRepository::class }
