/*
 * Lists the request methods an ApiRequest can carry, named exactly like the HTTP verbs.
 */
package zj

/** The HTTP methods the generated API clients can send. */
enum class HttpMethod {
    GET, DELETE, HEAD, OPTIONS, PATCH, POST, PUT
}
