package api.errors

/**
 * An error answered by the API: [code] is the error code from the response body (or the HTTP
 * status code), [params] are the values formatted into the message shown for that code.
 */
open class ApiError(
    val code: String,
    message: String,
    val params: List<Any> = emptyList(),
) : BaseError(message)
