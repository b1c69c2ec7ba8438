/*
 * Koin definition that builds a CancellationWebViewViewModel from three scope dependencies: the
 * selected-voucher use case, the web-URL use case and IntentUtils, passed in constructor order.
 */
package app.di6

import app.vouchers.GetSelectedVoucherUseCase
import app.webview.GetWebUrlUseCase
import com.norvino.beneficiary.core.utils.IntentUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import cancellation.CancellationWebViewViewModel

class EntryViewModelDefinition : Lambda<CancellationWebViewViewModel>(2), Function2<Scope, ParametersHolder, CancellationWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancellationWebViewViewModel {
        // This resolves GetSelectedVoucherUseCase rather than GetSelectedVoucherOrNullUseCase, so
        // that exact type must have a definition in the scope.
        return CancellationWebViewViewModel(
            scope.get<GetSelectedVoucherUseCase>(),
            scope.get<GetWebUrlUseCase>(),
            scope.get<IntentUtils>()
        )
    }
}
