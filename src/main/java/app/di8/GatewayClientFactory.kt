/*
 * Factory creating a ProductApi for the base URL taken from the scope's EndpointProvider;
 * BoxesActionsFactory, DocumentRepositoryFactory and UseCaseFactory all resolve this type.
 */
package app.di8

import app.endpoint.EndpointProvider
import api.sales.ProductApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GatewayClientFactory() : Function2<Scope, ParametersHolder, ProductApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductApi =
        ProductApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: GatewayClientFactory =
            GatewayClientFactory()
    }
}
