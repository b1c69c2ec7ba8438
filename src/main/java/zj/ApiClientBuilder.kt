/*
 * Interceptors run in the order added, and the logging one is added after the app's list, so it
 * logs each request as those interceptors left it, headers included.
 */
package zj

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Builds the OkHttp client of the generated API clients: the app's interceptors in their order,
 * plus full body logging when the build is debuggable. The client becomes
 * [ApiClient.defaultClient], so API clients created afterwards send through it.
 */
class ApiClientBuilder(
    private val isDebuggable: Boolean,
    private val tokenList: List<Interceptor>,
) {
    fun build(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        tokenList.forEach { builder.addInterceptor(it) }
        if (isDebuggable) {
            builder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        // The client is built first and then installed, so the returned client and the global
        // default are the same object; each build replaces whatever default was set before.
        return builder.build().also { ApiClient.defaultClient = it }
    }
}
