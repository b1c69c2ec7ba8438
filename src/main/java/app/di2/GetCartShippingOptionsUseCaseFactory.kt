package app.di2

import app.cart.CartRepository
import app.cart.GetCartShippingOptionsUseCase
import app.cart.GetCartUseCase
import app.util.AppLogger
import locale.LanguageManager
import shipping.GetShippingConfigUseCase

/**
 * Builds GetCartShippingOptionsUseCase from five dependencies, one of which is itself a use case.
 */
class GetCartShippingOptionsUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetCartShippingOptionsUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetCartShippingOptionsUseCase {
        // GetCartUseCase is resolved through the same lookup, so building this object also builds
        // or fetches a GetCartUseCase; the order must match the constructor.
        return GetCartShippingOptionsUseCase(
            _this.g(GetShippingConfigUseCase::class, null, null),
            _this.g(CartRepository::class, null, null),
            _this.g(LanguageManager::class, null, null),
            _this.g(GetCartUseCase::class, null, null),
            _this.g(AppLogger::class, null, null),
        )
    }
}
