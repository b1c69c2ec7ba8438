/*
 * An OkHttp interceptor that stamps outgoing requests with the configured brand under the platform
 * header. It reads the brand afresh on every request, so a remote-config change applies from the
 * next call.
 */
package app.network

import app.config2.getBrand
import app.di7.RemoteConfigRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the API which platform (the brand of the remote configuration) the request comes from,
 * as the suggestion and authentication calls send it in their own parameters. The header is only
 * added when the brand is set and the request does not carry one already.
 */
class PlatformInterceptor(private val remoteConfig: RemoteConfigRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val brand = remoteConfig.getBrand()
        // Example: with brand x and no platform header, the request goes out with platform: x. An
        // empty brand, or a header the caller already set, lets the request pass unchanged.
        if (brand.isEmpty() || request.header(PLATFORM) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().addHeader(PLATFORM, brand).build())
    }

    companion object {
        private const val PLATFORM = "platform"
    }
}
