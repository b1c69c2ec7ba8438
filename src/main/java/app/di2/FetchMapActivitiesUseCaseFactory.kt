/*
 * Koin definition for FetchMapActivitiesUseCase, layered over FetchMapActivitiesUseCase2 and
 * BookingRepository; resolving it first pulls in the whole dependency chain of
 * FetchMapActivitiesUseCase2.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.FetchMapActivitiesUseCase
import booking.list.FetchMapActivitiesUseCase2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class FetchMapActivitiesUseCaseFactory : Lambda<FetchMapActivitiesUseCase>(2),
    Function2<Scope, ParametersHolder, FetchMapActivitiesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchMapActivitiesUseCase {
        // A null qualifier and null parameters mean the default definition of each type is taken
        // from the scope.
        return FetchMapActivitiesUseCase(
            scope.get(FetchMapActivitiesUseCase2::class, null, null),
            scope.get(BookingRepository::class, null, null)
        )
    }
}
