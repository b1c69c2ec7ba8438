/*
 * Koin definition that builds SpecialActivityWebViewViewModelXml from the web endpoint use case
 * and GetSelectedVoucherOrNullUseCase, ignoring parameters.
 */
package app.di6

import app.vouchers.GetSelectedVoucherOrNullUseCase
import app.webview.WebEndpointUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webview.special_activity.SpecialActivityWebViewViewModelXml

class SummaryFactoryViewModelDefinition : Lambda<SpecialActivityWebViewViewModelXml>(2), Function2<Scope, ParametersHolder, SpecialActivityWebViewViewModelXml> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpecialActivityWebViewViewModelXml {
        // The non-Xml SpecialActivityWebViewViewModel definition uses the same dependencies in the
        // same order, while the Xml BrateLor variant drops the endpoint use case.
        return SpecialActivityWebViewViewModelXml(
            scope.get<WebEndpointUseCase>(),
            scope.get<GetSelectedVoucherOrNullUseCase>(),
        )
    }
}
