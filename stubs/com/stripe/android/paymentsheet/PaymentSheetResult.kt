// Stand-in for Stripe's com.stripe.android.paymentsheet.PaymentSheetResult (stripe-android is
// not served): the three outcomes the card payment service handles.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    class Failed(val error: Throwable) : PaymentSheetResult()
}
