package app.di8

import datasource.ProductDataSource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new ProductDataSource each time it is invoked, from one scoped dependency.
 */
internal object CrossSellFactory : Lambda<ProductDataSource>(2), Function2<Scope, ParametersHolder, ProductDataSource> {

    override fun invoke(scope : Scope, it : ParametersHolder) : ProductDataSource {
        return ProductDataSource(scope.get())
    }

}
