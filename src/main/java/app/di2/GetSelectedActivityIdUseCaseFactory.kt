package app.di2

import app.booking.activity.GetSelectedActivityIdUseCase
import selectedactivity.SelectedActivityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds GetSelectedActivityIdUseCase from a SelectedActivityRepository lookup.
 */
class GetSelectedActivityIdUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedActivityIdUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetSelectedActivityIdUseCase {
        // Each call creates a new GetSelectedActivityIdUseCase instance.
        return GetSelectedActivityIdUseCase(
            _this.get(SelectedActivityRepository::class, null, null),
        )
    }
}
