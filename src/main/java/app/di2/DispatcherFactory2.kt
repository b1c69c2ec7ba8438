/*
 * Builds a CreateCartUseCase from the scope's CartRepository and AppLogger, passing the logger
 * under the constructor name logger.
 */
package app.di2

import app.cart.CartRepository
import app.cart.CreateCartUseCase
import app.util.AppLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DispatcherFactory2 : Function2<Scope, ParametersHolder, CreateCartUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CreateCartUseCase {
        // Both lookups run before construction, so a missing definition creates no use case.
        val cartRepository = p1.get<CartRepository>()
        val appLogger = p1.get<AppLogger>()
        return CreateCartUseCase(cartRepository = cartRepository, logger = appLogger)
    }
}
