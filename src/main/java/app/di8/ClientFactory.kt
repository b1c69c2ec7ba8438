/*
 * Factory producing a NonceApi whose base URL comes from the EndpointProvider in scope, read each
 * time the factory is invoked; parameters are ignored.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.NonceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClientFactory() : Function2<Scope, ParametersHolder, NonceApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): NonceApi =
        NonceApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: ClientFactory =
            ClientFactory()
    }
}
