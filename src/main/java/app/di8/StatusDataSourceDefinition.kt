/*
 * Supplies a FirebaseUrlProvider, built from remote config alone, wherever a SummaryText is
 * expected.
 */
package app.di8

import app.webview.auth.FirebaseUrlProvider
import ui.text.SummaryText
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatusDataSourceDefinition : (Scope, ParametersHolder)  -> SummaryText {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = FirebaseUrlProvider(
        firebaseRemoteConfig = scope.get()
    )

}
