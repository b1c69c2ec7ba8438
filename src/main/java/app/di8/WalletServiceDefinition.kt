/*
 * Builds the booking checkout repository and returns it typed as CheckoutRepository.
 */
package app.di8

import android.content.Context
import booking.checkout.BookingCheckoutRepositoryImpl
import checkout4.CheckoutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WalletServiceDefinition : (Scope, ParametersHolder) -> CheckoutRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckoutRepository {
        // Four dependencies are resolved by type; the booking data store is read from the scoped
        // Context, as the filters and vouchers definitions also do.
        return BookingCheckoutRepositoryImpl(
            voucherApi = scope.get(),
            firebaseRemoteConfig = scope.get(),
            analyticsHelper = scope.get(),
            isActivityInBookingFavoritesUseCase = scope.get(),
            bookingDataStore = scope.get<Context>().bookingDataStore
        )
    }
}
