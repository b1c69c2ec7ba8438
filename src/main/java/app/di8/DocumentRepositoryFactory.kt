/*
 * Factory binding ProductDataSource to ProductRepositoryImpl, built from the scope's PriceBounds,
 * ProductApi and RemoteConfigRepository in that constructor order. ProductApi is itself resolved
 * from the scope, so it must also have a definition in the graph.
 */
package app.di8

import app.di2.PriceBounds
import app.product.ProductDataSource
import product.mapping.ProductRepositoryImpl
import app.di7.RemoteConfigRepository
import api.sales.ProductApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DocumentRepositoryFactory : Function2<Scope, ParametersHolder, ProductDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductDataSource =
        ProductRepositoryImpl(
            scope.get<PriceBounds>(),
            scope.get<ProductApi>(),
            scope.get<RemoteConfigRepository>(),
        )

    companion object {
        val instance: DocumentRepositoryFactory =
            DocumentRepositoryFactory()
    }
}
