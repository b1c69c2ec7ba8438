// Stand-in for Stripe's com.stripe.android.paymentsheet.PaymentSheet (stripe-android is not
// served): the constructor, presentWithPaymentIntent and the two configuration classes that
// payment/card/CreditCardPaymentService uses. No sheet is shown: presenting answers Canceled,
// unless a test sets nextResult.
package com.stripe.android.paymentsheet

import android.content.res.ColorStateList
import androidx.activity.ComponentActivity

class PaymentSheet(
    activity: ComponentActivity,
    private val callback: (PaymentSheetResult) -> Unit
) {
    fun presentWithPaymentIntent(
        paymentIntentClientSecret: String,
        configuration: Configuration? = null
    ) {
        // Answers at once, before returning, and does not clear nextResult; the real sheet answers
        // after the user acts.
        callback(nextResult ?: PaymentSheetResult.Canceled)
    }

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val primaryButtonColor: ColorStateList? = null
    )

    class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String
    )

    companion object {
        /** Result the next presentWithPaymentIntent answers; set by tests. */
        @JvmStatic
        var nextResult: PaymentSheetResult? = null
    }
}
