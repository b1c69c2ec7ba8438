// Stand-in for Stripe's com.stripe.android.PaymentConfiguration (stripe-android is not served):
// only init(context, publishableKey), as the card and Google Pay payment services call it.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            // Memory only; Stripe's init also saves the key to shared preferences.
            instance = PaymentConfiguration(publishableKey)
        }
    }
}
