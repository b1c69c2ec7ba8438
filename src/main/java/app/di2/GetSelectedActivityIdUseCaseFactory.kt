package app.di2

import app.booking.activity.GetSelectedActivityIdUseCase
import selectedactivity.SelectedActivityRepository

/**
 * Builds GetSelectedActivityIdUseCase from a SelectedActivityRepository lookup.
 */
class GetSelectedActivityIdUseCaseFactory : Function2<oe0.a_2, le0.a_2, GetSelectedActivityIdUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): GetSelectedActivityIdUseCase {
        // Each call creates a new GetSelectedActivityIdUseCase instance.
        return GetSelectedActivityIdUseCase(
            _this.g(SelectedActivityRepository::class, null, null),
        )
    }
}
