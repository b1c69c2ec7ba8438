/*
 * Koin definition for GetSelectedActivityIdUseCase. It passes in the booking.list
 * BookingRepository, which is not the booking.filters2 repository that the search criteria factory
 * also requests.
 */
package app.di2

import app.booking.activity.GetSelectedActivityIdUseCase
import booking.list.BookingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSelectedActivityIdUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedActivityIdUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): GetSelectedActivityIdUseCase {
        return GetSelectedActivityIdUseCase(
            _this.get(BookingRepository::class, null, null),
        )
    }
}
