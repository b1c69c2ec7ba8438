package app.di2

import app.provider.ServiceIntegerProvider
import app.provider.ServiceSource

/**
 * Stateless object whose invoke wraps the ServiceSource lookup in a ServiceIntegerProvider.
 */
internal object ServiceIntegerProviderFactory : Function2<oe0.a_2, le0.a_2, ServiceIntegerProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ServiceIntegerProvider {
        // Each call creates a new ServiceIntegerProvider instance.
        return ServiceIntegerProvider(
            _this.g(ServiceSource::class, null, null),
        )
    }
}
