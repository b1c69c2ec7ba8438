/*
 * Creates a CartRecreationUseCase each time it is invoked, taking the cart repository and the
 * language manager from the Koin scope; the parameters holder goes unused.
 */
package app.di2

import app.cart.CartRecreationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClientPairFactory : Function2<Scope, ParametersHolder, CartRecreationUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CartRecreationUseCase {
        return CartRecreationUseCase(
            cartRepository = scope.get(),
            languageManager = scope.get()
        )
    }
}
