/*
 * Builds a CartDeletePromoCodeUseCase from five scope dependencies: a repository, the cart
 * repository, the cart recreation and get-cart use cases, and a logger.
 */
package app.di2

import app.cart.promo.CartDeletePromoCodeUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReportingServiceFactory : Lambda<CartDeletePromoCodeUseCase>(2),
    Function2<Scope, ParametersHolder, CartDeletePromoCodeUseCase> {
    /**
     * Parameters passed at lookup are ignored; each call constructs a new use case.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CartDeletePromoCodeUseCase = CartDeletePromoCodeUseCase(
        repository = p1.get(),
        cartRepository = p1.get(),
        cartRecreationUseCase = p1.get(),
        getCartUseCase = p1.get(),
        logger = p1.get(),
    )
}
