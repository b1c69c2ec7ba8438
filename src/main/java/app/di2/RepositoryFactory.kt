/*
 * Produces a HasWishListProductsUseCase from the LanguageManager and the billing.products
 * ProductRepository, passed as wishListRepository. Both are looked up in the scope each time Koin
 * calls this factory.
 */
package app.di2

import billing.products.ProductRepository
import wishlist.usecase.HasWishListProductsUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryFactory : Function2<Scope, ParametersHolder, HasWishListProductsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): HasWishListProductsUseCase {
        val productRepository = p1.get<ProductRepository>()
        val languageManager = p1.get<LanguageManager>()
        return HasWishListProductsUseCase(wishListRepository = productRepository, languageManager = languageManager)
    }
}
