/*
 * Defines a fixed set of payment options, each with a key value, a display name, a drawable id and
 * an optional subtitle string id.
 */
package booking.payment

import app.resources2.DrawableIds
import app.resources2.StringIds

sealed class BookingPaymentMethod(val value: String, val name: String, val icon: Int, val subtitle: Int?) {

    object PaymentMethodStatus : BookingPaymentMethod(
        "visa",
        "Visa",
        DrawableIds.ic_visa_logo,
        StringIds.payment_method_type,
    )

    object MastercardMethod : BookingPaymentMethod(
        "mastercard",
        "Mastercard",
        DrawableIds.ic_mastercard_symbol,
        StringIds.payment_method_type
    )

    /**
     * A null subtitle means this option shows no subtitle text.
     */
    object PaypalMethod : BookingPaymentMethod(
        "paypal",
        "Paypal",
        DrawableIds.ic_paypal_logo,
        null
    )
    companion object {
        /**
         * Builds a new list on each call, always in the order Visa, Mastercard, Paypal.
         */
        fun all() = listOf(PaymentMethodStatus, MastercardMethod, PaypalMethod)
    }
}
