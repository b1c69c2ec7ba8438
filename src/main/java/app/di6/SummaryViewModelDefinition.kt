package app.di6

import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.WebEndpointUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webview.special_activity.SpecialActivityWebViewViewModel

/**
 * Builds SpecialActivityWebViewViewModel. Its constructor takes the web endpoint use case first,
 * then the selected-voucher use case.
 */
class SummaryViewModelDefinition : Lambda<SpecialActivityWebViewViewModel>(2), Function2<Scope, ParametersHolder, SpecialActivityWebViewViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpecialActivityWebViewViewModel {
        return SpecialActivityWebViewViewModel(
            scope.get<WebEndpointUseCase>(),
            scope.get<GetSelectedVoucherOrNullUseCase>(),
        )
    }
}
