/*
 * Koin definition for GetCartUseCase that wraps the scope's CartRepository. The two cart factories
 * above request a GetCartUseCase from the scope, which this definition can supply.
 */
package app.di2

import app.cart.CartRepository
import app.cart.GetCartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCartUseCaseFactory : Function2<Scope, ParametersHolder, GetCartUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetCartUseCase {
        return GetCartUseCase(
            _this.get(CartRepository::class, null, null),
        )
    }
}
