/*
 * Factory that wraps the scope's EndpointProvider in a new EndpointUrlProvider; it is public and
 * has no companion instance.
 */
package app.di8

import app.endpoint.EndpointProvider
import app.endpoint2.EndpointUrlProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProviderFactory : Function2<Scope, ParametersHolder, EndpointUrlProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): EndpointUrlProvider =
        EndpointUrlProvider(scope.get<EndpointProvider>())

}
