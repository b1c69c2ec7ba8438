/*
 * Defines the states PaymentMethodViewModel publishes; both carry the complete rebuilt item list
 * with selection flags.
 */
package com.norvino.beneficiary.features.buyer.checkout.payment

import app.di2.Marker
import app.payment.model.PaymentSolutionItem as PaymentMethodItem

sealed class PaymentAction : Marker {

    data class OnPaymentMethodsRetrieved(
        val info: List<PaymentMethodItem>
    ) : PaymentAction()

    /**
     * Emitted after a user pick; its list has the same order and size as the last retrieved list.
     */
    data class OnPaymentMethodSelected(
        val info: List<PaymentMethodItem>
    ) : PaymentAction()
}
