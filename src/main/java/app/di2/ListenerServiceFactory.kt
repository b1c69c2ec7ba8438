/*
 * Wires a ToggleBookingFavoriteActivityUseCase to the booking favorites repository and the
 * vouchers repository from the Koin scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.ToggleBookingFavoriteActivityUseCase

class ListenerServiceFactory : Function2<Scope, ParametersHolder, ToggleBookingFavoriteActivityUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): ToggleBookingFavoriteActivityUseCase {
        val bookingFavoriteActivityRepository = p1.get<BookingFavoriteActivityRepository>()
        val vouchersRepository = p1.get<VouchersRepository>()
        // This constructor calls the favorites dependency bookingFavoritesRepository, unlike the
        // bookingFavoriteActivityRepository label in CompositeServiceFactory, so each argument
        // label must follow its own class.
        return ToggleBookingFavoriteActivityUseCase(bookingFavoritesRepository = bookingFavoriteActivityRepository, vouchersRepository = vouchersRepository)
    }
}
