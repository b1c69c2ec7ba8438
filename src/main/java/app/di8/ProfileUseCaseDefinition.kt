/*
 * Wraps the WebViewEndpointProvider found in the scope in a WebViewEndpointAdapter, so consumers
 * receive the adapter rather than the provider itself.
 */
package app.di8

import app.webview5.WebViewEndpointAdapter
import app.webview5.WebViewEndpointProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileUseCaseDefinition : (Scope, ParametersHolder) -> WebViewEndpointAdapter {

  override fun invoke(scope: Scope, parameters: ParametersHolder): WebViewEndpointAdapter {
    val endpoints = scope.get<WebViewEndpointProvider>()
    return WebViewEndpointAdapter(endpoints)
  }
}
