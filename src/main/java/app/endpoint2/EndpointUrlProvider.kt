/*
 * Satisfies UrlProvider by reading the Friday API base URL from endpointProvider on every call.
 */
package app.endpoint2

import app.endpoint.EndpointProvider
import friday.config.UrlProvider

class EndpointUrlProvider(
    private val endpointProvider: EndpointProvider
) : UrlProvider {
    override fun invoke(): String = endpointProvider.getFridayApiBaseUrl()
}
