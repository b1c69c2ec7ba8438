/*
 * Builds a FetchFridayActivitiesUseCase from a fetch-activities use case and a booking repository
 * taken from the Koin scope, so the scope must already be able to resolve that use case.
 */
package app.di2

import booking.list.FetchFridayActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryBundleFactory : Function2<Scope, ParametersHolder, FetchFridayActivitiesUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FetchFridayActivitiesUseCase {
        return FetchFridayActivitiesUseCase(
            fetchActivitiesUseCase = scope.get(),
            bookingRepository = scope.get()
        )
    }
}
