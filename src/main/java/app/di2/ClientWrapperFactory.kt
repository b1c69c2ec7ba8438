/*
 * Returns a new ClearCartUseCase per invocation, with its cart repository resolved from the Koin
 * scope; any passed parameters are ignored.
 */
package app.di2

import app.cart.ClearCartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClientWrapperFactory : Function2<Scope, ParametersHolder, ClearCartUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ClearCartUseCase {
        return ClearCartUseCase(
            cartRepository = scope.get()
        )
    }
}
