/*
 * Hands Koin a definition that builds an AvailableLanguagesUseCase around whatever LanguageManager
 * the resolving scope provides. It ignores any injection parameters.
 */
package app.di2

import locale2.AvailableLanguagesUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AvailableLanguagesUseCaseFactory : Function2<Scope, ParametersHolder, AvailableLanguagesUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): AvailableLanguagesUseCase {
        return AvailableLanguagesUseCase(
            _this.get(LanguageManager::class, null, null),
        )
    }
}
