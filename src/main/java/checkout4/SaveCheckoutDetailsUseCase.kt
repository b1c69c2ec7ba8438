/*
 * Stores edited checkout details through the repository's update call, so no authentication email
 * is passed.
 */
package checkout4

import app.checkout3.CheckoutDetailsData

class SaveCheckoutDetailsUseCase(
    private val checkoutRepository: CheckoutRepository,
) {
    suspend operator fun invoke(checkoutDetailsData: CheckoutDetailsData) {
        checkoutRepository.updateCheckoutDetails(checkoutDetailsData)
    }
}
