/*
 * Three singleton payment methods, each with a numeric id and a display name.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

sealed class LocalMeansOfPayment(val id: Long, val name: String) {
    object Visa : LocalMeansOfPayment(0, "Visa")
    object Mastercard : LocalMeansOfPayment(1, "Mastercard")
    object Paypal : LocalMeansOfPayment(2, "Paypal")

    /**
     * Returns the object's simple class name, such as Mastercard.
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }
}
