/*
 * Supplies a GetSearchSuggestionsUseCase by pulling the suggestions service, product repository,
 * language manager and logger out of the Koin scope and passing them by name.
 */
package app.di2

import billing.products.ProductRepository
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shop.search2.GetSearchSuggestionsUseCase
import shop.search2.SearchSuggestionsService
import app.util.AppLogger

class ProviderServiceFactory : Function2<Scope, ParametersHolder, GetSearchSuggestionsUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetSearchSuggestionsUseCase {
        val searchSuggestionsService = p1.get<SearchSuggestionsService>()
        val productRepository = p1.get<ProductRepository>()
        val languageManager = p1.get<LanguageManager>()
        val appLogger = p1.get<AppLogger>()
        // The billing.products ProductRepository is handed over as wishListRepository, the name
        // this use case's constructor gives it.
        return GetSearchSuggestionsUseCase(
            service = searchSuggestionsService,
            wishListRepository = productRepository,
            languageManager = languageManager,
            logger = appLogger,
        )
    }
}
