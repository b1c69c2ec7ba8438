/*
 * Forwards a payment method name to the repository and returns its token ApiResult unchanged.
 */
package checkout4

import app.util.ApiResult

class GetPaymentMethodTokenUseCase(
    private val checkoutRepository: CheckoutRepository,
) {
    suspend operator fun invoke(paymentMethod: String): ApiResult<String> {
        return checkoutRepository.getPaymentMethodToken(paymentMethod)
    }
}
