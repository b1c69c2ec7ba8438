package app.di8

import org.koin.dsl.module
import product.mapping.ProductFilterState

/**
 * Single filter state shared by all screens that inject it.
 */
val productModule = module { single { ProductFilterState() } }
