// Stand-in for Stripe's com.stripe.android.model.PaymentMethod (stripe-android is not served):
// only the id the payment services send on with the order.
package com.stripe.android.model

data class PaymentMethod(
    val id: String?,
)
