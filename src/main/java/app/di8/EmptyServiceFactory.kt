/*
 * Returns a fresh CheetahUrlFetcher typed as TrackService and takes nothing from the scope; the
 * Lambda base is given arity 2 to match invoke.
 */
package app.di8

import app.push.token.CheetahUrlFetcher
import push.tracking.TrackService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyServiceFactory : Lambda<TrackService>(2), Function2<Scope, ParametersHolder, TrackService> {

    override fun invoke(scope : Scope, it : ParametersHolder) : TrackService {
        return CheetahUrlFetcher()
    }

}
