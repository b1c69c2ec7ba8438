/*
 * Creates a FetchActivitiesPagingUseCase from the booking repository and the fetch-activities use
 * case, both looked up by type in the Koin scope; any parameters passed in are ignored.
 */
package app.di2

import booking.list.FetchActivitiesPagingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryPairFactory : Function2<Scope, ParametersHolder, FetchActivitiesPagingUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FetchActivitiesPagingUseCase {
        return FetchActivitiesPagingUseCase(
            bookingRepository = scope.get(),
            fetchActivitiesUseCase = scope.get()
        )
    }
}
