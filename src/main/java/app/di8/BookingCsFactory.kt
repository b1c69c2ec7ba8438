/*
 * Builds a CartRepositoryImpl for Koin, resolving both constructor arguments from the scope by
 * type; the parameter holder is not read.
 */
package app.di8

import data.cart.CartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BookingCsFactory : Function2<Scope, ParametersHolder, CartRepositoryImpl> {

    override fun invoke(scope : Scope, it : ParametersHolder) : CartRepositoryImpl {
        return CartRepositoryImpl(scope.get(), scope.get())
    }

}
