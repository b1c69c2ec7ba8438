// Stand-in for Stripe's com.stripe.android.model.PaymentMethodCreateParams (stripe-android is not
// served): only createFromGooglePay, which keeps the Google Pay payment data it is built from.
package com.stripe.android.model

import org.json.JSONObject

class PaymentMethodCreateParams private constructor(
    val type: String,
    val googlePayPaymentData: JSONObject?,
) {
    companion object {
        /**
         * The JSON is kept unparsed; Stripe's version reads the Google Pay token from it.
         */
        @JvmStatic
        fun createFromGooglePay(googlePayPaymentData: JSONObject): PaymentMethodCreateParams =
            PaymentMethodCreateParams("card", googlePayPaymentData)
    }
}
