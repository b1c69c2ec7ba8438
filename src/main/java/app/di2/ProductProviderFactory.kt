/*
 * Koin definition that constructs a ProductProvider from the resolving scope's ProductRepository.
 * Injection parameters are ignored.
 */
package app.di2

import app.product.ProductProvider
import app.product.ProductRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ProductProviderFactory : Function2<Scope, ParametersHolder, ProductProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ProductProvider {
        return ProductProvider(
            _this.get(ProductRepository::class, null, null),
        )
    }
}
