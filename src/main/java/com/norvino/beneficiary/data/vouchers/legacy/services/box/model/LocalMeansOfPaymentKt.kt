/*
 * Maps each local payment method to an API PaymentDetails that carries the matching PaymentMethod.
 * Because the class is sealed, the when expression covers every case and needs no else branch.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.api.model.PaymentDetails

fun LocalMeansOfPayment.getAPIParameterValue(): PaymentDetails = when (this) {
    is LocalMeansOfPayment.Visa -> {
        PaymentDetails(PaymentDetails.PaymentMethod.VISA)
    }
    is LocalMeansOfPayment.Mastercard -> {
        PaymentDetails(PaymentDetails.PaymentMethod.MASTERCARD)
    }
    is LocalMeansOfPayment.Paypal -> {
        PaymentDetails(PaymentDetails.PaymentMethod.PAYPAL)
    }
}
