/*
 * Builds a new WishListRepositoryImpl from two dependencies that the Koin scope resolves by their
 * parameter types, and ignores the passed parameters.
 */
package app.di8

import app.wishlist.WishListRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BeneficiaryStoreFactory : Function2<Scope, ParametersHolder, WishListRepositoryImpl> {

    override fun invoke(scope : Scope, it : ParametersHolder) : WishListRepositoryImpl {
        return WishListRepositoryImpl(scope.get(), scope.get())
    }

}
