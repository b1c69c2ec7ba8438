/*
 * Invokable use case that fetches payment options, returning the repository's ResultState of
 * BookingDetails2 unaltered.
 */
package checkout4

import activity.model.BookingDetails as BookingDetails2
import app.util.ResultState

class GetPaymentOptionsUseCase(
    private val checkoutRepository: CheckoutRepository,
) {
    suspend operator fun invoke(): ResultState<BookingDetails2> {
        return checkoutRepository.getPaymentOptions()
    }
}
