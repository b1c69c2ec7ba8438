/*
 * Koin definition that creates a MapHandlerDelegate around the MarkerImageCache resolved from the
 * scope; the parameters holder is not consulted.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import map.markers.MarkerImageCache
import booking.checkout.map.MapHandlerDelegate

class ReaderFactoryDefinition : Function2<Scope, ParametersHolder, MapHandlerDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MapHandlerDelegate {
        return MapHandlerDelegate(
            scope.get<MarkerImageCache>(),
        )
    }
}
