package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import oe0.Scope
import api.sales.ProductApi

/**
 * The ProductApi base URL is fixed at creation from EndpointProvider.getBaseUrl(), so a later
 * endpoint change does not reach it.
 */
private class GatewayClientFactory() : Function2<Scope, ParametersHolder, ProductApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductApi =
        ProductApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: GatewayClientFactory =
            GatewayClientFactory()
    }
}
