/*
 * Koin definition producing FetchActivitiesByRepositoryUseCase, which wraps another use case,
 * FetchActivitiesUseCase, together with the BookingRepository.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.FetchActivitiesByRepositoryUseCase
import booking.list.FetchActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class FetchActivitiesByRepositoryUseCaseFactory : Lambda<FetchActivitiesByRepositoryUseCase>(2),
    Function2<Scope, ParametersHolder, FetchActivitiesByRepositoryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchActivitiesByRepositoryUseCase {
        // FetchActivitiesUseCase is resolved first and triggers its own definition, so a failure
        // there surfaces here before the repository is looked up.
        return FetchActivitiesByRepositoryUseCase(
            scope.get(FetchActivitiesUseCase::class, null, null),
            scope.get(BookingRepository::class, null, null)
        )
    }
}
