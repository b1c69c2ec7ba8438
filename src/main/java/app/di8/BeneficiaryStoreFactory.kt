package app.di8

import app.wishlist.WishListRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds WishListRepositoryImpl from two scoped dependencies; the return type is Any.
 */
class BeneficiaryStoreFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope : Scope, it : ParametersHolder) : Any {
        return WishListRepositoryImpl(scope.get(), scope.get())
    }

}
