package app.di8

import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import oe0.Scope
import app.endpoint2.EndpointUrlProvider

/**
 * Resolves an EndpointProvider on every invocation; resolution fails if none is declared in the
 * scope.
 */
class ProviderFactory : Function2<Scope, ParametersHolder, EndpointUrlProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): EndpointUrlProvider =
        EndpointUrlProvider(scope.get<EndpointProvider>())

}
