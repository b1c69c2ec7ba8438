/*
 * Registers one TorleroCmsRepository, also resolvable as CatalogRepository, sharing that single
 * instance.
 */
package app.di8

import data.cms.TorleroCmsRepository
import org.koin.dsl.module
import catalog.CatalogRepository
import org.koin.dsl.bind

val apiModule = module {
    single { TorleroCmsRepository(get()) } bind CatalogRepository::class
}
