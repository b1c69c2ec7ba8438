/*
 * Factory binding SearchSuggestionsService to SearchSuggestionsServiceImpl, built from
 * PriceBounds, SuggestionsApi and RemoteConfigRepository taken from the scope. The arguments are
 * positional, so reordering the implementation's constructor parameters needs matching changes
 * here.
 */
package app.di8

import app.di2.PriceBounds
import app.di7.RemoteConfigRepository
import app.search4.SearchSuggestionsServiceImpl
import shop.search2.SearchSuggestionsService
import api.sales.SuggestionsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SyncServiceFactory : Function2<Scope, ParametersHolder, SearchSuggestionsService> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchSuggestionsService =
        SearchSuggestionsServiceImpl(
            scope.get<PriceBounds>(),
            scope.get<SuggestionsApi>(),
            scope.get<RemoteConfigRepository>(),
        )

    companion object {
        val instance: SyncServiceFactory =
            SyncServiceFactory()
    }
}
