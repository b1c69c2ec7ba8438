/*
 * Holds a resolved URL and whether the caller should append authentication.
 */
package app.webview

class WebUrlResult(
    val url: String,
    val needsAuthentication: Boolean
)
