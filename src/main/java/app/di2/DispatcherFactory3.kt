/*
 * Creates a GetSelectedActivityUseCase from three scope lookups: the booking activities, vouchers
 * and booking search repositories. Koin resolves each one by its constructor parameter type,
 * without a qualifier.
 */
package app.di2

import app.booking.activity.GetSelectedActivityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DispatcherFactory3 : Function2<Scope, ParametersHolder, GetSelectedActivityUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedActivityUseCase {
        return GetSelectedActivityUseCase(
            bookingActivitiesRepository = scope.get(),
            vouchersRepository = scope.get(),
            bookingSearchRepository = scope.get()
        )
    }
}
