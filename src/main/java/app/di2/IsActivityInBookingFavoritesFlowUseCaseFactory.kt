/*
 * Koin definition for the flow-returning favorites check, built from the booking favorites
 * repository and the app.vouchers VouchersRepository.
 */
package app.di2

import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.IsActivityInBookingFavoritesFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsActivityInBookingFavoritesFlowUseCaseFactory : Function2<Scope, ParametersHolder, IsActivityInBookingFavoritesFlowUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): IsActivityInBookingFavoritesFlowUseCase {
        // Uses the same two dependencies, in the same order, as the non-flow
        // IsActivityInBookingFavoritesUseCase factory, so a constructor change in one usually
        // needs the other checked.
        return IsActivityInBookingFavoritesFlowUseCase(
            _this.get(BookingFavoriteActivityRepository::class, null, null),
            _this.get(VouchersRepository::class, null, null),
        )
    }
}
