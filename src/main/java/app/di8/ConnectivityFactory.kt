package app.di8

import android.content.Context
import kotlin.jvm.functions.Function2
import le0.ParametersHolder
import app.endpoint.EndpointProvider
import app.di7.RemoteConfigRepository
import oe0.Scope
import app.util.AppLogger

/**
 * Every sales API factory here reads this EndpointProvider's base URL, which is built from
 * context, remote config and logger.
 */
class ConnectivityFactory : Function2<Scope, ParametersHolder, EndpointProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): EndpointProvider =
        EndpointProvider(scope.get<Context>(), scope.get<RemoteConfigRepository>(), scope.get<AppLogger>())

}
