package app.di2

import cart.service.LocaleRepository
import locale.LocaleProvider

/**
 * Stateless object whose invoke builds a LocaleProvider from a LocaleRepository.
 */
internal object LocaleProviderFactory : Function2<oe0.a_2, le0.a_2, LocaleProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): LocaleProvider {
        // The second argument of invoke is never read.
        return LocaleProvider(
            _this.g(LocaleRepository::class, null, null),
        )
    }
}
