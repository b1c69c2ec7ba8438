/*
 * Before every request, checks connectivity at that moment and leaves the request as it is or
 * forces it to the cache. Since nothing is remembered between calls, losing or regaining a
 * connection takes effect on the very next request.
 */
package network

import android.content.Context
import connectivity.DialogHost
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Looks at the device's connection before each call: with no connection the request may only be
 * answered from the HTTP cache; with one it goes to the network as it is.
 */
class ContextInterceptor(context: Context) : Interceptor {

    private val connectivity = DialogHost(context.applicationContext ?: context)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (connectivity.isConnected()) {
            return chain.proceed(request)
        }
        // FORCE_CACHE lets OkHttp answer only from the cache. A request with no cached response
        // gets a 504 instead of reaching the network.
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
    }
}
