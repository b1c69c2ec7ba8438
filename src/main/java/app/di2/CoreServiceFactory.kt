/*
 * Builds a GetProductListWithFiltersUseCase, resolving all three of its dependencies from the Koin
 * scope.
 */
package app.di2

import app.product.GetProductListWithFiltersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreServiceFactory : (Scope, ParametersHolder) -> GetProductListWithFiltersUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetProductListWithFiltersUseCase {
        // Each untyped get() takes its type from the constructor parameter, so changing a
        // parameter type changes what is looked up.
        return GetProductListWithFiltersUseCase(
            languageManager = scope.get(),
            productRepository = scope.get(),
            logger = scope.get()
        )
    }
}
