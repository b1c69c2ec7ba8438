package app.di2

import app.product.ProductFiltersController
import app.product.ProductRepository

/**
 * Builds a ProductFiltersController from a ProductRepository lookup.
 */
class ProductFiltersControllerFactory : Function2<oe0.a_2, le0.a_2, ProductFiltersController> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ProductFiltersController {
        // Each call creates a new ProductFiltersController instance.
        return ProductFiltersController(
            _this.g(ProductRepository::class, null, null),
        )
    }
}
