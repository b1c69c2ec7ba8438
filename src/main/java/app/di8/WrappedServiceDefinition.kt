/*
 * Builds CountryRepositoryImpl over the LocaleProvider in the scope and exposes it as
 * LocaleRepository.
 */
package app.di8

import cart.service.LocaleProvider
import cart.service.LocaleRepository
import data.checkout.CountryRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WrappedServiceDefinition : (Scope, ParametersHolder) -> LocaleRepository {

    /**
     * This fails if no LocaleProvider can be resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder)  = CountryRepositoryImpl(scope.get<LocaleProvider>())
}
