package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import oe0.Scope
import api.sales.NonceApi

/**
 * Like the other sales APIs, it captures the EndpointProvider base URL at construction time.
 */
private class ClientFactory() : Function2<Scope, ParametersHolder, NonceApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): NonceApi =
        NonceApi(scope.get<EndpointProvider>().getBaseUrl())

    companion object {
        val instance: ClientFactory =
            ClientFactory()
    }
}
