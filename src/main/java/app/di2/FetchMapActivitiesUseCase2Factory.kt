/*
 * Builds FetchMapActivitiesUseCase2 from the booking repository, ClearBookingUseCase and
 * RefreshFridayActivitiesUseCase, all resolved from the Koin scope.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.ClearBookingUseCase
import booking.list.FetchMapActivitiesUseCase2
import booking.list.RefreshFridayActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class FetchMapActivitiesUseCase2Factory : Lambda<FetchMapActivitiesUseCase2>(2),
    Function2<Scope, ParametersHolder, FetchMapActivitiesUseCase2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchMapActivitiesUseCase2 {
        // FetchMapActivitiesUseCaseFactory and FetchPlusActivitiesUseCaseFactory both resolve
        // FetchMapActivitiesUseCase2 from the scope, so if it cannot be built, neither can theirs.
        return FetchMapActivitiesUseCase2(
            scope.get(BookingRepository::class, null, null),
            scope.get(ClearBookingUseCase::class, null, null),
            scope.get(RefreshFridayActivitiesUseCase::class, null, null)
        )
    }
}
