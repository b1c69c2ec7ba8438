package app.di2

import app.cart.CartRecreationUseCase
import app.cart.CartRepository
import app.cart.GetCartInformationUseCase
import app.cart.GetCartUseCase
import locale.LanguageManager

/**
 * Builds GetCartInformationUseCase; two of its dependencies are use cases resolved through the
 * same lookup.
 */
class GetCartInformationUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetCartInformationUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetCartInformationUseCase {
        // Order: repository, LanguageManager, GetCartUseCase, CartRecreationUseCase, matching the
        // constructor.
        return GetCartInformationUseCase(
            _this.g(CartRepository::class, null, null),
            _this.g(LanguageManager::class, null, null),
            _this.g(GetCartUseCase::class, null, null),
            _this.g(CartRecreationUseCase::class, null, null),
        )
    }
}
