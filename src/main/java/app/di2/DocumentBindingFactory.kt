/*
 * Builds a RemoveBookingFavoriteActivityWithDelayUseCase from a booking favorites repository and a
 * vouchers repository, both resolved from the scope.
 */
package app.di2

import booking.favorites3.RemoveBookingFavoriteActivityWithDelayUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DocumentBindingFactory : Lambda<RemoveBookingFavoriteActivityWithDelayUseCase>(2),
    Function2<Scope, ParametersHolder, RemoveBookingFavoriteActivityWithDelayUseCase> {
    /**
     * A new use case is built on every call, and the parameters holder is not consulted.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RemoveBookingFavoriteActivityWithDelayUseCase = RemoveBookingFavoriteActivityWithDelayUseCase(
        bookingFavoritesRepository = p1.get(),
        vouchersRepository = p1.get(),
    )
}
