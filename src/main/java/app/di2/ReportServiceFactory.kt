/*
 * Creates a GetRecentSearchesUseCase with a repository, a logger and a language manager, each
 * resolved by type from the Koin scope, whenever this singleton object is invoked.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shop.search2.GetRecentSearchesUseCase

internal object ReportServiceFactory : Function2<Scope, ParametersHolder, GetRecentSearchesUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetRecentSearchesUseCase {
        return GetRecentSearchesUseCase(
            repository = scope.get(),
            logger = scope.get(),
            languageManager = scope.get()
        )
    }
}
