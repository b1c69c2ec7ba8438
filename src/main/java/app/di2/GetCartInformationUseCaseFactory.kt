/*
 * Koin definition that assembles a GetCartInformationUseCase from four scope lookups. These are
 * the cart repository, the language manager, the plain cart-fetching use case and the cart
 * recreation use case.
 */
package app.di2

import app.cart.CartRecreationUseCase
import app.cart.CartRepository
import app.cart.GetCartInformationUseCase
import app.cart.GetCartUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCartInformationUseCaseFactory : Function2<Scope, ParametersHolder, GetCartInformationUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetCartInformationUseCase {
        // Arguments are passed by position, so their order has to match the constructor's
        // parameter order.
        return GetCartInformationUseCase(
            _this.get(CartRepository::class, null, null),
            _this.get(LanguageManager::class, null, null),
            _this.get(GetCartUseCase::class, null, null),
            _this.get(CartRecreationUseCase::class, null, null),
        )
    }
}
