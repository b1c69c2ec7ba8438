/*
 * Koin definition that builds a ProductFiltersController around the ProductRepository, which the
 * other product factories in this package also request.
 */
package app.di2

import app.product.ProductFiltersController
import app.product.ProductRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProductFiltersControllerFactory : Function2<Scope, ParametersHolder, ProductFiltersController> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ProductFiltersController {
        return ProductFiltersController(
            _this.get(ProductRepository::class, null, null),
        )
    }
}
