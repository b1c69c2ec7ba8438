/*
 * Assembles a LoadProductDetailsUseCase from four scope dependencies, resolved into locals in a
 * fixed order and then passed by name.
 */
package app.di2

import app.product.LoadProductDetailsUseCase
import app.product.ProductDataSource
import app.util.AppLogger
import billing.products.ProductRepository
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SchedulerFactory : Function2<Scope, ParametersHolder, LoadProductDetailsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): LoadProductDetailsUseCase {
        val languageManager = p1.get<LanguageManager>()
        // ProductDataSource becomes the use case's repository, while the billing.products
        // ProductRepository below goes in as wishListRepository. The two are not interchangeable.
        val productDataSource = p1.get<ProductDataSource>()
        val appLogger = p1.get<AppLogger>()
        val productRepository = p1.get<ProductRepository>()
        return LoadProductDetailsUseCase(
            languageManager = languageManager,
            repository = productDataSource,
            logger = appLogger,
            wishListRepository = productRepository,
        )
    }
}
