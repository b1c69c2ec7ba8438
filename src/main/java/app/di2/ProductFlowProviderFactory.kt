package app.di2

import app.product.ProductFlowProvider
import app.product.ProductRepository

/**
 * Builds a ProductFlowProvider from a ProductRepository lookup.
 */
class ProductFlowProviderFactory : Function2<oe0.a_2, le0.a_2, ProductFlowProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ProductFlowProvider {
        // The second argument of invoke is never read.
        return ProductFlowProvider(
            _this.g(ProductRepository::class, null, null),
        )
    }
}
