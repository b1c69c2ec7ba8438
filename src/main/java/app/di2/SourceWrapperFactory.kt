/*
 * Wraps a repository fetched from the Koin scope in a new ProductRepositoryHolder on every
 * invocation, ignoring the supplied parameters holder.
 */
package app.di2

import app.product.ProductRepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SourceWrapperFactory : Function2<Scope, ParametersHolder, ProductRepositoryHolder> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ProductRepositoryHolder {
        return ProductRepositoryHolder(
            repository = scope.get()
        )
    }
}
