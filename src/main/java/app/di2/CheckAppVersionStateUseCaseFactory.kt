/*
 * Koin definition that builds CheckAppVersionStateUseCase from three unqualified scope lookups;
 * each call creates a fresh use case.
 */
package app.di2

import app.state2.CheckAppVersionStateUseCase
import app.state2.AppStateService
import app.util.AppLogger
import session.Titled
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class CheckAppVersionStateUseCaseFactory : Lambda<CheckAppVersionStateUseCase>(2),
    Function2<Scope, ParametersHolder, CheckAppVersionStateUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckAppVersionStateUseCase {
        // Each lookup passes a null qualifier and null parameters, so only the default definition
        // of each type is used; if one is missing, get throws.
        return CheckAppVersionStateUseCase(
            scope.get(AppStateService::class, null, null),
            scope.get(Titled::class, null, null),
            scope.get(AppLogger::class, null, null)
        )
    }

    companion object {
        @JvmField
        val instance = CheckAppVersionStateUseCaseFactory()
    }
}
