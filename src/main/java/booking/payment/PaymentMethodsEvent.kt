/*
 * Lists the one-off actions of the payment-method step, where only the web view event carries
 * data, an upsell configuration.
 */
package booking.payment

import com.norvino.beneficiary.domain.webview.WebViewConfig

sealed class PaymentMethodsEvent {
    object Continue : PaymentMethodsEvent()

    object Cancel : PaymentMethodsEvent()

    object Confirm : PaymentMethodsEvent()

    data class GoToPaymentWebView(
        val config: WebViewConfig.UpsellWebViewConfig
    ) : PaymentMethodsEvent()
}
