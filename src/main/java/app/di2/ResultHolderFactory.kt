/*
 * Builds a ClearSelectedLanguageUseCase whose settingsRepository argument is the scope's
 * SessionStore, the same store LocaleFormatterFactory passes to LanguageManager.
 */
package app.di2

import locale2.ClearSelectedLanguageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionStore

internal object ResultHolderFactory : Function2<Scope, ParametersHolder, ClearSelectedLanguageUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ClearSelectedLanguageUseCase =
        ClearSelectedLanguageUseCase(
            settingsRepository = p1.get<SessionStore>(),
        )
}
