/*
 * Creates a ChangeLanguageUseCase around the scope's LanguageManager. Being an object, the factory
 * is one stateless instance shared by every resolution.
 */
package app.di2

import locale2.ChangeLanguageUseCase
import locale2.LanguageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ControllerFactory2 : Function2<Scope, ParametersHolder, ChangeLanguageUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ChangeLanguageUseCase =
        ChangeLanguageUseCase(
            languageManager = p1.get<LanguageManager>(),
        )
}
