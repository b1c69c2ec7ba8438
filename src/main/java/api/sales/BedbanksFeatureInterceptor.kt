/*
 * Adds a bedbanks header to product activity requests, carrying the BEDBANKS_FEATURE toggle as
 * "true" or "false"; other requests pass through unchanged.
 */
package api.sales

import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import okhttp3.Interceptor
import okhttp3.Response

class BedbanksFeatureInterceptor(private val featureToggle: FeatureToggleChecker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.encodedPath

        // encodedPath holds no host or query, and matches() needs the whole path to fit, so
        // /v1/product/5/activity/12 matches while /v1/product/5/activity/12/reviews does not.
        val bedbanksUrlRegexes = listOf(
            "/v1/product/.*/activities",
            "/v1/product/.*/activities/locations",
            "/v1/product/.*/activity/\\d*"
        )

        val response = if (bedbanksUrlRegexes.any { url.matches(Regex(it)) }) {

            val bedbanksFeatureEnabled = if (featureToggle.isEnabled(FeatureToggle.BEDBANKS_FEATURE)) "true" else "false"

            val requestBuilder = request.newBuilder()
                .addHeader("bedbanks", bedbanksFeatureEnabled)
                .build()
            chain.proceed(requestBuilder)
        } else {
            chain.proceed(request)
        }
        return response
    }
}
