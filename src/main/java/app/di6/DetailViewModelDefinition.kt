package app.di6

import androidx.lifecycle.ViewModel
import app.vouchers.VoucherFacade
import app.webview.WebEndpointUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bratelor.webview.BrateLorWebViewViewModel

/**
 * The class name says detail, but this builds a BrateLorWebViewViewModel. Parameters are
 * ignored.
 */
class DetailViewModelDefinition : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The web endpoint use case comes before the voucher facade, matching the constructor's
        // argument order.
        return BrateLorWebViewViewModel(
            scope.get<WebEndpointUseCase>(),
            scope.get<VoucherFacade>()
        )
    }
}
