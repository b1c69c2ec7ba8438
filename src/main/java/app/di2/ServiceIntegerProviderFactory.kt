/*
 * Koin definition that builds a ServiceIntegerProvider from the same ServiceSource type that the
 * double provider factory resolves.
 */
package app.di2

import app.provider.ServiceIntegerProvider
import app.provider.ServiceSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceIntegerProviderFactory : Function2<Scope, ParametersHolder, ServiceIntegerProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ServiceIntegerProvider {
        return ServiceIntegerProvider(
            _this.get(ServiceSource::class, null, null),
        )
    }
}
