/*
 * Creates an UpdateCartShippingMethod by resolving the cart repository, language manager,
 * cart-reading use case and cart-recreation use case from the Koin scope, then passing them as
 * named arguments.
 */
package app.di2

import app.cart.CartRecreationUseCase
import app.cart.CartRepository
import app.cart.GetCartUseCase
import app.cart.UpdateCartShippingMethod
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CoordinatorFactory2 : Function2<Scope, ParametersHolder, UpdateCartShippingMethod> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): UpdateCartShippingMethod {
        val cartRepository = p1.get<CartRepository>()
        val languageManager = p1.get<LanguageManager>()
        // Each get call looks up the definition registered for that exact type, and a missing one
        // aborts the whole construction.
        val getCartUseCase = p1.get<GetCartUseCase>()
        val cartRecreationUseCase = p1.get<CartRecreationUseCase>()
        return UpdateCartShippingMethod(
            cartRepository = cartRepository,
            languageManager = languageManager,
            getCartUseCase = getCartUseCase,
            cartRecreationUseCase = cartRecreationUseCase,
        )
    }
}
