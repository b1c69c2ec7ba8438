package app.di6

import app.bratelor.webview.BrateLorWebViewViewModelXml
import app.vouchers.GetSelectedVoucherOrNullUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the Xml special voucher view model. Unlike the non-Xml variant, it needs only the
 * selected-voucher use case.
 */
class ProfileSummaryViewModelDefinition : Lambda<BrateLorWebViewViewModelXml>(2), Function2<Scope, ParametersHolder, BrateLorWebViewViewModelXml> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrateLorWebViewViewModelXml {
        return BrateLorWebViewViewModelXml(
            scope.get<GetSelectedVoucherOrNullUseCase>(),
        )
    }
}
