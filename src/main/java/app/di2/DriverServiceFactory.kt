/*
 * Wraps the settings repository from the Koin scope in a new GetSelectedLanguageUseCase on every
 * invocation of this singleton object; the parameters are not read.
 */
package app.di2

import locale2.GetSelectedLanguageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DriverServiceFactory : Function2<Scope, ParametersHolder, GetSelectedLanguageUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedLanguageUseCase {
        return GetSelectedLanguageUseCase(
            settingsRepository = scope.get()
        )
    }
}
