/*
 * Koin definition that builds a GetCartShippingOptionsUseCase from five dependencies: shipping
 * configuration, cart data, language, cart fetching and logging.
 */
package app.di2

import app.cart.CartRepository
import app.cart.GetCartShippingOptionsUseCase
import app.cart.GetCartUseCase
import app.util.AppLogger
import locale2.LanguageManager
import shipping.GetShippingConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCartShippingOptionsUseCaseFactory : Function2<Scope, ParametersHolder, GetCartShippingOptionsUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetCartShippingOptionsUseCase {
        // Kotlin evaluates these arguments left to right, so GetShippingConfigUseCase is resolved
        // first. If Koin's get throws for a missing definition, the later lookups never run.
        return GetCartShippingOptionsUseCase(
            _this.get(GetShippingConfigUseCase::class, null, null),
            _this.get(CartRepository::class, null, null),
            _this.get(LanguageManager::class, null, null),
            _this.get(GetCartUseCase::class, null, null),
            _this.get(AppLogger::class, null, null),
        )
    }
}
