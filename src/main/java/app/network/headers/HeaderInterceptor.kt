/*
 * A caller-set Accept header always wins, because the check runs before anything is added. The
 * request is rebuilt only when the header is missing.
 */
package app.network.headers

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the JSON Accept header the APIs answer with to every request that has none.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(ACCEPT) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().addHeader(ACCEPT, JSON).build())
    }

    companion object {
        private const val ACCEPT = "Accept"
        private const val JSON = "application/json"
    }
}
