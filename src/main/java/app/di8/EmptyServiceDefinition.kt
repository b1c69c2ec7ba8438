/*
 * Provides IsoCountryDataSource as the LocaleProvider with no dependencies;
 * WrappedServiceDefinition resolves this type to build its repository.
 */
package app.di8

import cart.service.LocaleProvider
import data.checkout.IsoCountryDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyServiceDefinition : (Scope, ParametersHolder) -> LocaleProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = IsoCountryDataSource()
}
