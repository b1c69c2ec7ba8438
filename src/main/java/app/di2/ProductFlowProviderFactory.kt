/*
 * Koin definition for ProductFlowProvider, which takes only the scope's ProductRepository.
 */
package app.di2

import app.product.ProductFlowProvider
import app.product.ProductRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal and a class, so it must be instantiated within this module before use.
 */
internal class ProductFlowProviderFactory : Function2<Scope, ParametersHolder, ProductFlowProvider> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): ProductFlowProvider {
        return ProductFlowProvider(
            _this.get(ProductRepository::class, null, null),
        )
    }
}
