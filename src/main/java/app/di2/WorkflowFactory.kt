/*
 * Assembles a CartValidatePromoCodeUseCase from five scope lookups: a repository, the cart
 * repository, the cart recreation use case, the get-cart use case and a logger. Each is resolved
 * by type, so the scope must also be able to build both use cases.
 */
package app.di2

import app.cart.promo.CartValidatePromoCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkflowFactory : Function2<Scope, ParametersHolder, CartValidatePromoCodeUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CartValidatePromoCodeUseCase {
        return CartValidatePromoCodeUseCase(
            repository = scope.get(),
            cartRepository = scope.get(),
            cartRecreationUseCase = scope.get(),
            getCartUseCase = scope.get(),
            logger = scope.get()
        )
    }
}
