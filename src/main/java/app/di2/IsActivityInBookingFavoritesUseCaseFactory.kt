package app.di2

import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.IsActivityInBookingFavoritesUseCase

/**
 * Builds the non-flow favorites check with the same dependencies as the flow variant.
 */
class IsActivityInBookingFavoritesUseCaseFactory : Function2<oe0.a_2, le0.a_2, IsActivityInBookingFavoritesUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): IsActivityInBookingFavoritesUseCase {
        // BookingFavoriteActivityRepository is first and VouchersRepository second, matching the
        // constructor.
        return IsActivityInBookingFavoritesUseCase(
            _this.g(BookingFavoriteActivityRepository::class, null, null),
            _this.g(VouchersRepository::class, null, null),
        )
    }
}
