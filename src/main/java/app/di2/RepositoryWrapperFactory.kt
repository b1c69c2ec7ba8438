/*
 * Returns a new SaveActivityUseCase on each call, built on an activity repository resolved from
 * the Koin scope; the parameters holder is unused.
 */
package app.di2

import booking.list.SaveActivityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryWrapperFactory : Function2<Scope, ParametersHolder, SaveActivityUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SaveActivityUseCase {
        return SaveActivityUseCase(
            activityRepository = scope.get()
        )
    }
}
