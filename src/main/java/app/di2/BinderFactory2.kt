/*
 * Produces a ProductConfigUpdater whose repository is the app.product ProductRepository, not the
 * billing.products one used by other factories in this package, paired with an
 * UpdateFavoritesFlagsUseCase.
 */
package app.di2

import app.product.ProductConfigUpdater
import app.product.ProductRepository
import favorites.repository.UpdateFavoritesFlagsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BinderFactory2 : Function2<Scope, ParametersHolder, ProductConfigUpdater> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ProductConfigUpdater =
        ProductConfigUpdater(
            repository = p1.get<ProductRepository>(),
            setCrossSellInitialConfigUseCase = p1.get<UpdateFavoritesFlagsUseCase>(),
        )
}
