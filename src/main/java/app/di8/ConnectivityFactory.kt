/*
 * Factory that builds an EndpointProvider from the scope's Context, RemoteConfigRepository and
 * AppLogger; it is public and has no companion instance, so callers construct it directly.
 */
package app.di8

import android.content.Context
import app.endpoint.EndpointProvider
import app.di7.RemoteConfigRepository
import app.util.AppLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectivityFactory : Function2<Scope, ParametersHolder, EndpointProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): EndpointProvider =
        EndpointProvider(scope.get<Context>(), scope.get<RemoteConfigRepository>(), scope.get<AppLogger>())

}
