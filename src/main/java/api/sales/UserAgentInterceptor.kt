/*
 * Replaces any User-Agent header with a fixed app identifier followed by the device's Android SDK
 * level. It then logs the response body's length and content type with the request URL and returns
 * the response unchanged.
 */
package api.sales

import android.os.Build
import app.util.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val logger: AppLogger) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request =
            chain.request().newBuilder().removeHeader(USER_AGENT).addHeader(
                USER_AGENT,
                "Voucherly/2.19.0.6610860(com.example.voucherly;build:6610860;" +
                        "Android ${Build.VERSION.SDK_INT})",
            ).build()

        val response = chain.proceed(request)
        // OkHttp reports -1 as the length when the body size is unknown.
        logger.logTrace(
            "UserAgentInterceptor",
            "Response Content-Length: ${response.body?.contentLength()} Content-Type: " +
                    "${response.body?.contentType()} - request(${request.url})",
        )
        return response
    }

    companion object {
        private const val USER_AGENT = "User-Agent"
    }
}
