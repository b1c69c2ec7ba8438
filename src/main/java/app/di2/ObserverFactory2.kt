/*
 * Builds an UpdateWishListProductUseCase from the product details use case, the billing.products
 * ProductRepository and the LanguageManager, all resolved from the Koin scope.
 */
package app.di2

import app.product.GetProductDetailsUseCase
import billing.products.ProductRepository
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wishlist.usecase.UpdateWishListProductUseCase

class ObserverFactory2 : Function2<Scope, ParametersHolder, UpdateWishListProductUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): UpdateWishListProductUseCase =
        UpdateWishListProductUseCase(
            p1.get<GetProductDetailsUseCase>(),
            p1.get<ProductRepository>(),
            p1.get<LanguageManager>(),
        )
}
