package app.booking.payments

/**
 * State of the payment web view: the remaining time shown above the page (null until the first
 * tick), and whether the quit-payment or the timeout dialog is shown.
 */
data class PaymentWebViewState(
    val paymentCountDown: String? = null,
    val quitPaymentRequested: Boolean = false,
    val paymentTimedOut: Boolean = false,
)
