/*
 * Factory that builds a PushSubscriptionApi for the base URL from the scope's EndpointProvider;
 * getBaseUrl is called on each invocation rather than cached in the factory.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.PushSubscriptionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HandlerFactory : Function2<Scope, ParametersHolder, PushSubscriptionApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): PushSubscriptionApi =
        PushSubscriptionApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: HandlerFactory =
            HandlerFactory()
    }
}
