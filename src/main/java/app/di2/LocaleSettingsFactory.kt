/*
 * Koin definition that builds LocaleSettings over cart.service's LocaleRepository, the same
 * dependency type that LocaleProviderFactory wraps.
 */
package app.di2

import cart.service.LocaleRepository
import locale.LocaleSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocaleSettingsFactory : Function2<Scope, ParametersHolder, LocaleSettings> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): LocaleSettings {
        return LocaleSettings(
            _this.get(LocaleRepository::class, null, null),
        )
    }
}
