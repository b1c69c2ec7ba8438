package app.di2

import app.product.ProductRepository
import app.product.ProductSortController

/**
 * Builds a ProductSortController from a ProductRepository lookup.
 */
class ProductSortControllerFactory : Function2<oe0.a_2, le0.a_2, ProductSortController> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ProductSortController {
        // The second argument of invoke is never read.
        return ProductSortController(
            _this.g(ProductRepository::class, null, null),
        )
    }
}
