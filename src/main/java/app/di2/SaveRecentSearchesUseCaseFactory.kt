/*
 * Builds SaveRecentSearchesUseCase for Koin from the recent searches repository and the language
 * manager, both resolved from the scope; the companion keeps one shared factory object.
 */
package app.di2

import locale2.LanguageManager
import shop.search2.RecentSearchesRepository
import shop.search2.SaveRecentSearchesUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveRecentSearchesUseCaseFactory : Lambda<SaveRecentSearchesUseCase>(2),
    Function2<Scope, ParametersHolder, SaveRecentSearchesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveRecentSearchesUseCase {
        // If either type has no definition, get throws and no use case is returned.
        return SaveRecentSearchesUseCase(
            scope.get(RecentSearchesRepository::class, null, null),
            scope.get(LanguageManager::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = SaveRecentSearchesUseCaseFactory()
    }
}
