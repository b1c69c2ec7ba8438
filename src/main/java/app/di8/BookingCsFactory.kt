package app.di8

import data.cart.CartRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates CartRepositoryImpl from two dependencies resolved by type; returns Any.
 */
class BookingCsFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope : Scope, it : ParametersHolder) : Any {
        return CartRepositoryImpl(scope.get(), scope.get())
    }

}
