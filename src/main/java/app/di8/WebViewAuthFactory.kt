/*
 * Combines a FeatureToggleChecker and two WebViewNavigator bindings, picked by name qualifiers,
 * into a CompositeAuthenticator that is returned as a WebViewNavigator.
 */
package app.di8

import app.webview.auth.CompositeAuthenticator
import com.norvino.beneficiary.core.webview.WebViewNavigator
import feature.toggle.FeatureToggleChecker
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewAuthFactory : Lambda<WebViewNavigator>(2), Function2<Scope, ParametersHolder, WebViewNavigator> {

    override fun invoke(scope : Scope, it : ParametersHolder) : WebViewNavigator {
        val checker = scope.get<FeatureToggleChecker>()
        // named builds the string qualifier that selects a named binding
        val shire = scope.get<WebViewNavigator>(named("SHIRE_WEB_VIEW_AUTH"))
        // Both names must be registered exactly as written, because Koin's get throws when no
        // definition matches the type and qualifier.
        val web = scope.get<WebViewNavigator>(named("WEB_VIEW_AUTH"))
        return CompositeAuthenticator(checker, shire, web)
    }

}
