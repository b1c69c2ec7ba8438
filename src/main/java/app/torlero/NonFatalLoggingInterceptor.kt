/*
 * Wraps each call through the OkHttp chain so that any exception thrown while proceeding is
 * reported as an API DetailedError through LogNonFatal and then rethrown unchanged; responses,
 * including error statuses, pass through untouched.
 */
package app.torlero

import api.errors.DetailedError
import callback.LogNonFatal
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NonFatalLoggingInterceptor constructor(
    private val logNonFatalUseCase: LogNonFatal
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        try {
            return chain.proceed(request)
        } catch (exception: Exception) {
            // The message holds only the stack trace frames joined by newlines, while the
            // exception's own message and cause go into extraInfo with the request URL, headers,
            // method, body and current thread.
            val detailedError = DetailedError(
                errorType = DetailedError.ErrorType.API,
                title = "Torlero request failed",
                message = exception.stackTrace.joinToString("\n"),
                extraInfo = mapOf(
                    "Endpoint-Url" to request.url,
                    "Endpoint-Headers" to request.headers,
                    "Endpoint-Method" to request.method,
                    "Endpoint-Body" to request.body,
                    "Endpoint-Error-Message" to exception.message,
                    "Endpoint-Error-Cause" to exception.cause,
                    "Endpoint-Info-Thread" to Thread.currentThread().toString()
                )
            )
            // Logging happens before the rethrow, so a failure in logging propagates instead of the
            // original exception.
            logNonFatalUseCase(detailedError)

            // Re-throw the exception so the request still fails
            throw exception
        }
    }
}
