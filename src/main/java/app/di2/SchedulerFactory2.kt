/*
 * Builds a GetSelectedActivityReviewsUseCase from the booking activities and vouchers
 * repositories, resolved by type in the Koin scope. It produces a separate instance on each
 * invocation and never reads the parameters.
 */
package app.di2

import app.booking.activity.GetSelectedActivityReviewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SchedulerFactory2 : Function2<Scope, ParametersHolder, GetSelectedActivityReviewsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedActivityReviewsUseCase {
        return GetSelectedActivityReviewsUseCase(
            bookingActivitiesRepository = scope.get(),
            vouchersRepository = scope.get()
        )
    }
}
