/*
 * Koin definition that builds a ProductSortController from the ProductRepository shared with the
 * filter controller and the two product provider factories.
 */
package app.di2

import app.product.ProductRepository
import app.product.ProductSortController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProductSortControllerFactory : Function2<Scope, ParametersHolder, ProductSortController> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ProductSortController {
        return ProductSortController(
            _this.get(ProductRepository::class, null, null),
        )
    }
}
