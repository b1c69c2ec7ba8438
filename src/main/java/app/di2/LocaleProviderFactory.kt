/*
 * Koin definition that builds a LocaleProvider from cart.service's LocaleRepository.
 * LocaleSettingsFactory requests the same repository type.
 */
package app.di2

import cart.service.LocaleRepository
import locale.LocaleProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocaleProviderFactory : Function2<Scope, ParametersHolder, LocaleProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): LocaleProvider {
        return LocaleProvider(
            _this.get(LocaleRepository::class, null, null),
        )
    }
}
