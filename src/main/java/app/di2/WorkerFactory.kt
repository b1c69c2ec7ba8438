/*
 * Creates a SelectedActivityFacade around the booking activities repository resolved by type from
 * the Koin scope, making a new instance on each call without reading the parameters.
 */
package app.di2

import app.booking.activity.SelectedActivityFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WorkerFactory : Function2<Scope, ParametersHolder, SelectedActivityFacade> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SelectedActivityFacade {
        return SelectedActivityFacade(
            bookingActivitiesRepository = scope.get()
        )
    }
}
