/*
 * Models a response as one abstract base with a subclass per status class. Each subclass passes
 * its fixed ResponseType to the base, so a caller can switch on responseType and then cast to
 * reach the body or message. When the creator supplies no status code or headers, they default to
 * -1 and an empty map.
 */
package zj

/** The status class of a response, as the generated API clients dispatch on it. */
enum class ResponseType {
    /**
     * Each constant is fixed by exactly one subclass below, so adding a status class means adding
     * both a constant and a subclass.
     */
    Success, Informational, Redirection, ClientError, ServerError
}

/** A response as read by [ApiClient]: its type, status code and headers. */
abstract class ApiResponse<T>(val responseType: ResponseType) {
    /**
     * Every subclass overrides these as constructor properties, so the base keeps no state beyond
     * responseType.
     */
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>
}

/** A 2xx response; [body] is null when the server sent no body. */
class SuccessResponse<T>(
    val body: T,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Success)

/** A 1xx response. */
class InformationalResponse<T>(
    val message: String,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Informational)

/** A 3xx response; redirects are not followed by the clients. */
class RedirectionResponse<T>(
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.Redirection)

/** A 4xx response; [body] holds the raw error body. */
class ClientErrorResponse<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ClientError)

/** A 5xx (or otherwise unmatched) response; [body] holds the raw error body. */
class ServerErrorResponse<T>(
    val message: String? = null,
    val body: Any? = null,
    override val statusCode: Int = -1,
    override val headers: Map<String, List<String>> = mapOf()
) : ApiResponse<T>(ResponseType.ServerError)
