package app.di8

import android.content.Context
import cart.service.CartApi
import data.checkout.CheckOutRepositoryImpl
import org.koin.dsl.module

val orderModule = module {
    factory<CartApi> {
        // The context is resolved before the other dependencies
        val context = get<Context>()
        CheckOutRepositoryImpl(get(), get(), get(), get(), context.customerDetailsDataStore)
    }
}
