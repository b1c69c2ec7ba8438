package app.di2

import app.product.ProductProvider
import app.product.ProductRepository

/**
 * Builds a ProductProvider from a ProductRepository lookup.
 */
class ProductProviderFactory : Function2<oe0.a_2, le0.a_2, ProductProvider> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): ProductProvider {
        // Each call creates a new ProductProvider instance.
        return ProductProvider(
            _this.g(ProductRepository::class, null, null),
        )
    }
}
