package api.errors

/**
 * The request could not reach the server (no connection, unknown host).
 */
object NoNetworkError : BaseError("No network connection")
