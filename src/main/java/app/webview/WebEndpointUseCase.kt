/*
 * A suspending lookup that maps an optional key and an action to a WebUrlResult.
 */
package app.webview

interface WebEndpointUseCase : suspend (String?, ActivityDetailsAction) -> WebUrlResult {
    override suspend operator fun invoke(url: String?, endpoint: ActivityDetailsAction): WebUrlResult
}
