/*
 * Invokable use case returning the repository's stored checkout details, or null when it does.
 */
package checkout4

import app.checkout3.CheckoutDetailsData

class GetCheckoutDetailsUseCase(
    private val checkoutRepository: CheckoutRepository,
) {
    suspend operator fun invoke(): CheckoutDetailsData? {
        return checkoutRepository.getCheckoutDetails()
    }
}
