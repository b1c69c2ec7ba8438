/*
 * Koin definition for the one-shot favorites check. It pairs BookingFavoriteActivityRepository
 * with VouchersRepository exactly as its flow counterpart does.
 */
package app.di2

import app.vouchers.VouchersRepository
import booking.favorites3.BookingFavoriteActivityRepository
import booking.favorites3.IsActivityInBookingFavoritesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsActivityInBookingFavoritesUseCaseFactory : Function2<Scope, ParametersHolder, IsActivityInBookingFavoritesUseCase> {
    override fun invoke(_this: Scope, parametersHolder: ParametersHolder): IsActivityInBookingFavoritesUseCase {
        // Each call of invoke constructs a new use case. How often that happens depends on whether
        // the definition is registered as single or factory.
        return IsActivityInBookingFavoritesUseCase(
            _this.get(BookingFavoriteActivityRepository::class, null, null),
            _this.get(VouchersRepository::class, null, null),
        )
    }
}
