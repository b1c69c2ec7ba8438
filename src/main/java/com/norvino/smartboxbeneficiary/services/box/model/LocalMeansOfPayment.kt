/*
 * Defines the fixed set of payment means, each a singleton with an id and a display name, and maps
 * each one to the API's PaymentDetails value.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.PaymentDetails

sealed class LocalMeansOfPayment(val id: Long, val name: String) {

    object Visa : LocalMeansOfPayment(0, "Visa")

    object Mastercard : LocalMeansOfPayment(1, "Mastercard")

    object Paypal : LocalMeansOfPayment(2, "Paypal")

    /**
     * Returns the singleton's simple class name, such as Visa.
     */
    override fun toString() = javaClass.simpleName
}

/**
 * The when covers every sealed subclass, so adding a subclass needs a new branch here.
 */
fun LocalMeansOfPayment.getAPIParameterValue() = PaymentDetails(
        when (this) {
            is LocalMeansOfPayment.Visa -> PaymentDetails.PaymentMethod.VISA
            is LocalMeansOfPayment.Mastercard -> PaymentDetails.PaymentMethod.MASTERCARD
            is LocalMeansOfPayment.Paypal -> PaymentDetails.PaymentMethod.PAYPAL
        })
