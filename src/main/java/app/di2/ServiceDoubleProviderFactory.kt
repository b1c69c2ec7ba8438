/*
 * Koin definition that builds a ServiceDoubleProvider from the scope's ServiceSource.
 * ServiceIntegerProviderFactory requests that same source type.
 */
package app.di2

import app.provider.ServiceDoubleProvider
import app.provider.ServiceSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceDoubleProviderFactory : Function2<Scope, ParametersHolder, ServiceDoubleProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ServiceDoubleProvider {
        return ServiceDoubleProvider(
            _this.get(ServiceSource::class, null, null),
        )
    }
}
