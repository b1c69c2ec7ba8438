/*
 * Builds a GetShopModelUseCase from eight scope dependencies: price bounds, catalog, product data,
 * products, language, image URLs, and two kinds of logging.
 */
package app.di2

import app.product.ProductDataSource
import app.util.AppLogger
import app.util.ImageUrlBuilder
import billing.products.ProductRepository
import catalog.CatalogRepository
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shop.GetShopModelUseCase
import callback.LogNonFatal

class ServiceAssemblyFactory : Function2<Scope, ParametersHolder, GetShopModelUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetShopModelUseCase {
        // PriceBounds is stored under the local name dispatcherProvider and becomes the first
        // constructor argument.
        val dispatcherProvider = p1.get<PriceBounds>()
        val catalogRepository = p1.get<CatalogRepository>()
        val productDataSource = p1.get<ProductDataSource>()
        val productRepository = p1.get<ProductRepository>()
        val languageManager = p1.get<LanguageManager>()
        val imageUrlBuilder = p1.get<ImageUrlBuilder>()
        val appLogger = p1.get<AppLogger>()
        val logNonFatal = p1.get<LogNonFatal>()
        // All eight arguments are positional, so their order must follow the GetShopModelUseCase
        // constructor. Because every type differs, a reordering fails to compile rather than
        // silently swapping values.
        return GetShopModelUseCase(
            dispatcherProvider,
            catalogRepository,
            productDataSource,
            productRepository,
            languageManager,
            imageUrlBuilder,
            appLogger,
            logNonFatal,
        )
    }
}
