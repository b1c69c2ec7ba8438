package app.di2

import locale2.GetSelectedLanguageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Creates GetSelectedLanguageUseCase from the session store; parametersHolder is ignored, so
 * caller parameters have no effect.
 */
private object DriverServiceFactory : Function2<Scope, ParametersHolder, GetSelectedLanguageUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedLanguageUseCase {
        return GetSelectedLanguageUseCase(
            sessionStore = scope.get()
        )
    }
}
