/*
 * Produces a WebAuthenticatorImpl behind the WebViewNavigator interface, filling its three
 * constructor arguments with scope lookups by type; the passed parameters are not used.
 */
package app.di8

import app.webview.auth.WebAuthenticatorImpl
import com.norvino.beneficiary.core.webview.WebViewNavigator
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewStepFactory : Lambda<WebViewNavigator>(2), Function2<Scope, ParametersHolder, WebViewNavigator> {

    override fun invoke(scope : Scope, it : ParametersHolder) : WebViewNavigator {
        return WebAuthenticatorImpl(scope.get(), scope.get(), scope.get())
    }

}
