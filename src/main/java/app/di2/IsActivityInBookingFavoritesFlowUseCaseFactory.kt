package app.di2

import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.IsActivityInBookingFavoritesFlowUseCase

/**
 * Builds the flow variant of the favorites check; its dependencies match
 * IsActivityInBookingFavoritesUseCaseFactory.
 */
class IsActivityInBookingFavoritesFlowUseCaseFactory : Function2<oe0.a_2, le0.a_2, IsActivityInBookingFavoritesFlowUseCase> {
    override fun invoke(_this: oe0.a_2, parametersHolder: le0.a_2): IsActivityInBookingFavoritesFlowUseCase {
        // BookingFavoriteActivityRepository must stay first and VouchersRepository second.
        return IsActivityInBookingFavoritesFlowUseCase(
            _this.g(BookingFavoriteActivityRepository::class, null, null),
            _this.g(VouchersRepository::class, null, null),
        )
    }
}
