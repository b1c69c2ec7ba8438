/*
 * Builds a FetchActivitiesUseCase for Koin by resolving its repository and two use cases from the
 * given scope, creating a new instance on each invoke call.
 */
package app.di2

import booking.list.BookingRepository
import booking.list.ClearBookingUseCase
import booking.list.FetchActivitiesUseCase
import booking.list.RefreshFridayActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BookingServicesFactory : (Scope, ParametersHolder) -> FetchActivitiesUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchActivitiesUseCase {
        // The constructor types hasPreFetchRequestRunningUseCase as ClearBookingUseCase and
        // checkSearchCriteriaTheSameFlowUseCase as RefreshFridayActivitiesUseCase.
        return FetchActivitiesUseCase(
            bookingRepository = scope.get<BookingRepository>(),
            hasPreFetchRequestRunningUseCase = scope.get<ClearBookingUseCase>(),
            checkSearchCriteriaTheSameFlowUseCase = scope.get<RefreshFridayActivitiesUseCase>()
        )
    }
}
