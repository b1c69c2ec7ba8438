/*
 * Declares the source of payment solutions. observe registers a listener for
 * PaymentSolutionsResult states, get looks one up by id, and loadPaymentSolutions fetches the full
 * list as a suspend call.
 */
package app.payment

import api.errors.BaseError
import app.checkout.CustomerDetailsInfo

interface PaymentSolutionsRepository {

    fun observe(listener: (PaymentSolutionsResult) -> Unit)

    fun get(id: String): PaymentSolution?

    sealed class PaymentSolutionsResult {
        object Loading : PaymentSolutionsResult()

        object Dismissed : PaymentSolutionsResult()

        data class Error(val reason: BaseError) : PaymentSolutionsResult()

        // Every field here is optional except the flag saying whether customer details should be
        // saved.
        data class Success(
            val orderNumber: String?,
            val paymentInfo: String?,
            val customerDetailsInfo: CustomerDetailsInfo?,
            val shouldSaveCustomerDetailsInfo: Boolean
        ) : PaymentSolutionsResult()
    }

    suspend fun loadPaymentSolutions(): List<PaymentSolution>

}
