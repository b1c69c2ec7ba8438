package zj

/**
 * One request of a generated API client: method, path under the client's base URL, headers,
 * query parameters (one entry per value) and body. It is also attached as the tag of the OkHttp
 * request, so a running call can be found again by the config that produced it.
 */
data class ApiRequest<T>(
    val method: HttpMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: Map<String, List<String>> = mapOf(),
    val body: T? = null
)
