/*
 * Builds CreateOrderUseCase for Koin from the cart repository, the language manager and
 * GetCartUseCase, each fetched from the scope in argument order.
 */
package app.di2

import app.cart.CartRepository
import app.cart.CreateOrderUseCase
import app.cart.GetCartUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class CreateOrderUseCaseFactory : Lambda<CreateOrderUseCase>(2),
    Function2<Scope, ParametersHolder, CreateOrderUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateOrderUseCase {
        // GetCartUseCase is itself resolved through Koin, so its own dependencies must also be
        // defined.
        return CreateOrderUseCase(
            scope.get(CartRepository::class, null, null),
            scope.get(LanguageManager::class, null, null),
            scope.get(GetCartUseCase::class, null, null)
        )
    }
}
