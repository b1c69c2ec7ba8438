package app.di6

import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.WebEndpointUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bratelor.webview.BrateLorWebViewViewModel

/**
 * The class name says detail, but this builds a BrateLorWebViewViewModel. Parameters are
 * ignored.
 */
class DetailViewModelDefinition : Lambda<BrateLorWebViewViewModel>(2), Function2<Scope, ParametersHolder, BrateLorWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrateLorWebViewViewModel {
        // The web endpoint use case comes before the selected-voucher use case, matching the constructor's
        // argument order.
        return BrateLorWebViewViewModel(
            scope.get<WebEndpointUseCase>(),
            scope.get<GetSelectedVoucherOrNullUseCase>()
        )
    }
}
