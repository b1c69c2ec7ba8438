/*
 * Koin definition that assembles GetHubPageConfigUseCase from six scope lookups: the catalog
 * repository, the product data source, the product repository, the language manager, the image URL
 * builder and the logger.
 */
package app.di2

import app.product.ProductDataSource
import billing.products.ProductRepository
import catalog.CatalogRepository
import app.hubpage.GetHubPageConfigUseCase
import app.util.AppLogger
import app.util.ImageUrlBuilder
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class GetHubPageConfigUseCaseFactory : Lambda<GetHubPageConfigUseCase>(2),
    Function2<Scope, ParametersHolder, GetHubPageConfigUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHubPageConfigUseCase {
        // Each lookup is unqualified and runs in argument order; the first type without a
        // definition makes get throw, and the later types are never resolved.
        return GetHubPageConfigUseCase(
            scope.get(CatalogRepository::class, null, null),
            scope.get(ProductDataSource::class, null, null),
            scope.get(ProductRepository::class, null, null),
            scope.get(LanguageManager::class, null, null),
            scope.get(ImageUrlBuilder::class, null, null),
            scope.get(AppLogger::class, null, null)
        )
    }
}
