/*
 * Registers one ProductRepository; the cast makes Koin key it by ProductContract only.
 */
package app.di8

import app.activity.ProductRepository
import app.activity.ProductContract
import org.koin.dsl.module

val prdelModule = module {
    single { ProductRepository(get(), get()) as ProductContract }
}
