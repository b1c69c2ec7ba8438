/*
 * Koin definition object that constructs a GetSoftUpdateNotifiedUseCase over the AppStateService
 * found in the resolving scope. It takes no injection parameters.
 */
package app.di2

import app.state2.AppStateService
import app.state2.GetSoftUpdateNotifiedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSoftUpdateNotifiedUseCaseFactory : Function2<Scope, ParametersHolder, GetSoftUpdateNotifiedUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetSoftUpdateNotifiedUseCase {
        return GetSoftUpdateNotifiedUseCase(
            _this.get(AppStateService::class, null, null),
        )
    }
}
