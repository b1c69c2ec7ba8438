/*
 * Invokable use case passing the repository's confirmation ResultState through unchanged.
 */
package checkout4

import app.util.ResultState

class ConfirmCheckoutUseCase(
    private val checkoutRepository: CheckoutRepository,
) {
    suspend operator fun invoke(): ResultState<Unit> {
        return checkoutRepository.confirmCheckout()
    }
}
