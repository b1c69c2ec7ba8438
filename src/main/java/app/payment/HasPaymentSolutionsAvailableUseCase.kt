/*
 * Reports whether any payment solutions exist, loading the list once and answering later calls
 * from the cached copy.
 */
package app.payment

internal class HasPaymentSolutionsAvailableUseCase(private val paymentSolutions: PaymentSolutionsRepository) {

    private var cachedSolutions: List<PaymentSolution>? = null

    init {
        paymentSolutions.observe { }
    }

    suspend operator fun invoke(): Boolean {
        // An empty cached list still counts as loaded and is not fetched again.
        cachedSolutions?.let {
            return it.isNotEmpty()
        }

        cachedSolutions = paymentSolutions.loadPaymentSolutions()

        return cachedSolutions?.isNotEmpty() == true
    }
}
