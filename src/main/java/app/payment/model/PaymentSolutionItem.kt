package app.payment.model

import app.payment.PaymentSolution

/**
 * One row of the payment method list: the payment solution and whether it is the selected one.
 */
data class PaymentSolutionItem(
    val solution: PaymentSolution,
    val isSelected: Boolean
)
