// Stand-in for Stripe's com.stripe.android.Stripe (stripe-android is not served; a payment host):
// only createPaymentMethod, as the Google Pay payment service calls it. No Stripe server is
// reached: the call fails (no payment method, nothing is charged) unless a test sets the
// PaymentMethod to hand back (nextPaymentMethod, used once).
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

class Stripe(
    private val context: Context,
    private val publishableKey: String,
) {
    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<PaymentMethod>,
    ) {
        // idempotencyKey, stripeAccountId and the params are ignored; Stripe sends them with its
        // API request.
        val result = nextPaymentMethod
        nextPaymentMethod = null
        Handler(Looper.getMainLooper()).post {
            if (result != null) {
                callback.onSuccess(result)
            } else {
                callback.onError(IllegalStateException("Stripe is not reachable: no payment method was created"))
            }
        }
    }

    companion object {
        /** Test hook: the payment method the next createPaymentMethod call returns. */
        @Volatile
        @JvmStatic
        var nextPaymentMethod: PaymentMethod? = null
    }
}
