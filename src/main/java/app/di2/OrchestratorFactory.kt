/*
 * Produces a GetSelectedActivityRatingsUseCase from the booking activities and vouchers
 * repositories, both taken from the Koin scope by type. A new instance is made on each call, and
 * the parameters are ignored.
 */
package app.di2

import app.booking.activity.GetSelectedActivityRatingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrchestratorFactory : Function2<Scope, ParametersHolder, GetSelectedActivityRatingsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedActivityRatingsUseCase {
        return GetSelectedActivityRatingsUseCase(
            bookingActivitiesRepository = scope.get(),
            vouchersRepository = scope.get()
        )
    }
}
