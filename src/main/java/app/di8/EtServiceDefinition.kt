/*
 * Registers one ProductFilterState, also resolvable as ProductRepository, so both lookups share
 * it.
 */
package app.di8

import org.koin.dsl.module
import product.mapping.ProductFilterState
import app.product.ProductRepository
import org.koin.dsl.bind

val productModule = module { single { ProductFilterState() } bind ProductRepository::class }
