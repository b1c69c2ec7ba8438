/*
 * Koin definition that builds ExchangeWebViewViewModel from the selected-voucher use case, the web
 * endpoint use case, SummaryText and PaymentRepository, all resolved from the scope.
 */
package app.di6

import app.vouchers.GetSelectedVoucherUseCase
import app.webview.WebEndpointUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import exchange.webview.ExchangeWebViewViewModel
import ui.text.SummaryText
import app.payments.PaymentRepository

class SearchViewModelDefinition : Lambda<ExchangeWebViewViewModel>(2), Function2<Scope, ParametersHolder, ExchangeWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExchangeWebViewViewModel {
        // Unlike the special-activity web view definitions, this resolves
        // GetSelectedVoucherUseCase rather than its OrNull form, so that type needs its own
        // definition.
        return ExchangeWebViewViewModel(
            scope.get<GetSelectedVoucherUseCase>(),
            scope.get<WebEndpointUseCase>(),
            scope.get<SummaryText>(),
            scope.get<PaymentRepository>()
        )
    }
}
