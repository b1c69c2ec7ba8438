package app.payment

import app.checkout2.OrderSummary
import kotlinx.coroutines.flow.Flow

/**
 * Defines a payment solution present on the payment solution list
 */
interface PaymentSolution {
    /**
     * ID of the payment solution.
     */
    val id: String

    /**
     * Name of the payment solution.
     */
    val name: String

    /**
     * Order index on the payment solution list.
     */
    val order: Int

    /**
     * Whether the payment solution is enabled.
     */
    val isEnabled: Boolean

    /**
     * Registers a listener for payment solution results.
     */
    fun addListener(listener: (PaymentSolutionsRepository.PaymentSolutionsResult) -> Unit)

    /**
     * Selects the payment solution for the given order summary.
     */
    fun select(orderSummary: OrderSummary)

    /**
     * Validate payment data.
     */
    suspend fun validate(): Flow<Boolean>

    /**
     * Finishes the payment solution.
     */
    fun finish()
}
