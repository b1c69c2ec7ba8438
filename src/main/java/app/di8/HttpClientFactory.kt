/*
 * Factory producing a SalesApi bound to the EndpointProvider's base URL, which is queried on every
 * invocation rather than stored in the factory; parameters are ignored.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.SalesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HttpClientFactory : Function2<Scope, ParametersHolder, SalesApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): SalesApi =
        SalesApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: HttpClientFactory =
            HttpClientFactory()
    }
}
