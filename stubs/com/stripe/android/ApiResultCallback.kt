// Stand-in for Stripe's com.stripe.android.ApiResultCallback (stripe-android is not served): the
// callback of Stripe.createPaymentMethod.
package com.stripe.android

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
