/*
 * Builds a GetUpcomingActivityUseCase by resolving the scope's BookingRepository and
 * VouchersRepository, then passing the booking one under the constructor name
 * bookingActivitiesRepository.
 */
package app.di2

import app.activity2.GetUpcomingActivityUseCase
import booking.list.BookingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vouchers.VouchersRepository

/**
 * Implementing Function2 of Scope and ParametersHolder gives the class the shape of a Koin
 * definition lambda, so an instance can be registered in place of one.
 */
class AdapterFactory2 : Function2<Scope, ParametersHolder, GetUpcomingActivityUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetUpcomingActivityUseCase {
        val bookingRepository = p1.get<BookingRepository>()
        val vouchersRepository = p1.get<VouchersRepository>()
        return GetUpcomingActivityUseCase(bookingActivitiesRepository = bookingRepository, vouchersRepository = vouchersRepository)
    }
}
