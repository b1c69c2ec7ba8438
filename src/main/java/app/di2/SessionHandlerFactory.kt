/*
 * Builds a GetShippingConfigUseCase from the checkout repository, a logger and the feature toggle
 * use case, all resolved from the scope.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shipping.GetShippingConfigUseCase

internal class SessionHandlerFactory : Lambda<GetShippingConfigUseCase>(2),
    Function2<Scope, ParametersHolder, GetShippingConfigUseCase> {
    /**
     * Returns a new instance on every call; the parameters holder is unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetShippingConfigUseCase = GetShippingConfigUseCase(
        checkOutRepository = p1.get(),
        logger = p1.get(),
        featureToggleUseCase = p1.get(),
    )
}
