package app.di2

import app.cart.CartRepository
import app.cart.GetCartUseCase

/**
 * Builds a GetCartUseCase from a CartRepository lookup.
 */
class GetCartUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetCartUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetCartUseCase {
        // Each call creates a new GetCartUseCase instance.
        return GetCartUseCase(
            _this.g(CartRepository::class, null, null),
        )
    }
}
