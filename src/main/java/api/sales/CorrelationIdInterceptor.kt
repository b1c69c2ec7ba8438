/*
 * Watches the voucher register and upcoming-experience GET requests. On a successful reply, it
 * hands the response's X-Correlation-Id header value to the injected use case. The request is sent
 * unchanged and the response is returned as is, while all other requests are simply forwarded.
 */
package api.sales

import booking.list.CorrelationClearUseCase
import okhttp3.Interceptor
import okhttp3.Response

class CorrelationIdInterceptor(private val setCorrelationIdUseCase: CorrelationClearUseCase) : Interceptor {

    private fun isVoucherRegisterRequest(url: String, method: String): Boolean {
        return url.contains("/voucher/register") && method == "GET"
    }

    private fun isUpcomingExperienceRequest(url: String, method: String): Boolean {
        return (Regex("/voucher/[0123456789]+/upcoming_experience").containsMatchIn(url) && method == "GET")
    }

    private fun matchesVoucherRequest(url: String, method: String) =
        isUpcomingExperienceRequest(url, method) ||
            isVoucherRegisterRequest(url, method)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        if (matchesVoucherRequest(url, request.method)) {
            var newRequest = chain.request().newBuilder().build()
            val response = chain.proceed(newRequest)

            // Integer division keeps only the hundreds digit, so any code from 200 to 299 counts
            // as success: 204 / 100 = 2, while 404 gives 4.
            if (response.code / 100 == 2) {
                if (response.headers["X-Correlation-Id"] != null) {
                    val correlationId = response.headers["X-Correlation-Id"]
                    if (correlationId != null) {
                        setCorrelationIdUseCase(correlationId)
                    }
                }
            }
            return response
        }

        return chain.proceed(request)
    }

    companion object
}
