/*
 * An object definition that builds BookingPaymentsWebViewViewModel from PaymentWebViewArgs
 * supplied by the caller and a PaymentRepository taken from the scope.
 */
package app.di6

import app.payments.webview.BookingPaymentsWebViewViewModel
import com.norvino.beneficiary.booking.payments.webview.PaymentWebViewArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payments.PaymentRepository

internal object PaymentWebViewFactory : Function2<Scope, ParametersHolder, BookingPaymentsWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingPaymentsWebViewViewModel {
        // The web view args are passed as the first definition parameter
        val args = parameters.component1<PaymentWebViewArgs>()

        // The PaymentRepository is the value passed as analyticsWebView, and only these two
        // dependencies are wired.
        return BookingPaymentsWebViewViewModel(
            args = args,
            analyticsWebView = scope.get<PaymentRepository>()
        )
    }
}
