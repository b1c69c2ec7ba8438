package app.di2

import app.provider.ServiceDoubleProvider
import app.provider.ServiceSource

/**
 * Stateless object whose invoke wraps the ServiceSource lookup in a ServiceDoubleProvider.
 */
internal object ServiceDoubleProviderFactory : Function2<oe0.a_2, le0.a_2, ServiceDoubleProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ServiceDoubleProvider {
        // Each call creates a new ServiceDoubleProvider instance.
        return ServiceDoubleProvider(
            _this.g(ServiceSource::class, null, null),
        )
    }
}
