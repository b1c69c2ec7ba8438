package app.di6

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import map.markers.MarkerImageCache
import booking.checkout.map.MapHandlerDelegate

/**
 * Builds a MapHandlerDelegate backed by the MarkerImageCache in the scope. Parameters are unused.
 */
class ReaderFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return MapHandlerDelegate(
            scope.get<MarkerImageCache>(),
        )
    }
}
