/*
 * Holds an optional countdown text plus quit and timeout flags, both false by default.
 */
package app.booking.payments

data class BookingPaymentsWebViewState(
    val paymentCountDown: String? = null,
    val quitPaymentRequested: Boolean = false,
    val paymentTimedOut: Boolean = false,
)
