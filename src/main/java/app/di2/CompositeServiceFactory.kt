/*
 * Supplies a HasAnyBookingFavoriteActivitiesUseCase wired to the booking favorites repository and
 * the vouchers repository, both looked up in the receiver scope.
 */
package app.di2

import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and ParametersHolder, an instance has the same shape as a Koin
 * definition lambda and can be registered as one.
 */
class CompositeServiceFactory : Function2<Scope, ParametersHolder, HasAnyBookingFavoriteActivitiesUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): HasAnyBookingFavoriteActivitiesUseCase {
        val bookingFavoriteActivityRepository = p1.get<BookingFavoriteActivityRepository>()
        val vouchersRepository = p1.get<VouchersRepository>()
        return HasAnyBookingFavoriteActivitiesUseCase(bookingFavoriteActivityRepository = bookingFavoriteActivityRepository, vouchersRepository = vouchersRepository)
    }
}
