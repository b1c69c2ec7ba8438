/*
 * Exposes WebViewEndpointProvider through the web endpoint use case, forwarding the url and
 * endpoint but no activity id.
 */
package app.webview5

import app.webview.ActivityDetailsAction as WebEndpoint
import app.webview.WebEndpointUseCase
import app.webview.WebUrlResult

class WebViewEndpointAdapter(
    private val webViewEndpointProviderInstance: WebViewEndpointProvider
) : WebEndpointUseCase {
    override suspend fun invoke(url: String?, endpoint: WebEndpoint): WebUrlResult {
        return webViewEndpointProviderInstance.createEndpoint(endpoint, url)
    }
}
