/*
 * Builds a RemoveWishListProductUseCase around the scope's billing.products ProductRepository,
 * passed positionally as its only argument.
 */
package app.di2

import billing.products.ProductRepository
import wishlist.usecase.RemoveWishListProductUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrapperServiceFactory : Function2<Scope, ParametersHolder, RemoveWishListProductUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RemoveWishListProductUseCase {
        val productRepository = p1.get<ProductRepository>()
        return RemoveWishListProductUseCase(productRepository)
    }
}
