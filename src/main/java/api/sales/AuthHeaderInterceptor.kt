/*
 * Strips the Authorization header from a fixed set of endpoints before the request continues down
 * the OkHttp chain. Each private predicate tests the full URL string, by substring or regex,
 * together with the HTTP method. isAuthorizedRequest ORs these predicates. intercept rebuilds the
 * request without the header only when a predicate matches and the header is present. Every other
 * request is forwarded untouched.
 */
package api.sales

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {

    private fun isAuthenticateRequest(url: String, method: String): Boolean {
        return url.contains("/beneficiary/authenticate") && method == "POST"
    }

    /**
     * Unlike the other predicates, this one ignores the method, so a request of any method whose
     * URL contains /carts loses the header.
     */
    private fun isCartsRequest(url: String): Boolean {
        return url.contains("/carts")
    }

    private fun isCreateAccountRequest(url: String, method: String): Boolean {
        return url.contains("/beneficiary/create-account") && method == "POST"
    }

    private fun isNonceRequest(url: String, method: String): Boolean {
        return url.contains("/nonce") && method == "GET"
    }

    private fun isRatingsRequest(url: String, method: String): Boolean {
        // containsMatchIn searches anywhere in the URL, so /product/42/activity/7/ratings matches
        // even with a host prefix or query string around it, and each id needs at least one digit.
        return (Regex("/product/[0123456789]+/activity/[0123456789]+/ratings").containsMatchIn(url) && method == "GET")
    }

    private fun isReviewsRequest(url: String, method: String): Boolean {
        return (Regex("/product/[0123456789]+/activity/[0123456789]+/reviews").containsMatchIn(url) && method == "GET")
    }

    private fun isPushUnsubscribeRequest(url: String, method: String): Boolean {
        return url.contains("/push/unsubscribe") && method == "POST"
    }

    private fun isLocationSuggestionRequest(url: String, method: String): Boolean {
        return url.contains("/suggestions/locations") && method == "GET"
    }

    private fun isProductsAndLocationsSuggestionRequest(url: String, method: String): Boolean {
        return url.contains("/suggestions/products-and-locations") && method == "GET"
    }

    private fun isVoucherAuthenticateRequest(url: String, method: String): Boolean {
        return url.contains("/voucher/authenticate") && method == "POST"
    }

    private fun isVoucherProductRequest(url: String, method: String): Boolean {
        return (Regex("/voucher/[0123456789]+/product").containsMatchIn(url) && method == "GET")
    }

    // Skips past the host and version prefix (15 characters)
    private fun extractPath(url: String): String {
        return url.substring(url.indexOf("shop.example/v1") + 15, url.length)
    }

    // Requests that must be sent without an Authorization header
    private fun isAuthorizedRequest(url: String, method: String) =
        isAuthenticateRequest(url, method) ||
            isCreateAccountRequest(url, method) ||
            isPushUnsubscribeRequest(url, method) ||
            isNonceRequest(url, method) ||
            isVoucherAuthenticateRequest(url, method) ||
            isLocationSuggestionRequest(url, method) ||
            isProductsAndLocationsSuggestionRequest(url, method) ||
            isVoucherProductRequest(url, method) ||
            isRatingsRequest(url, method) ||
            isReviewsRequest(url, method) ||
            isCartsRequest(url)

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()

        // Rebuilding only when the header exists avoids a needless copy and a misleading log line
        // for requests that already lack it.
        if(isAuthorizedRequest(url, request.method) && request.headers["Authorization"] != null) {
            request = chain.request().newBuilder()
                .removeHeader("Authorization")
                .build()
            Log.d("AuthHeaderInterceptor", "Auth Header was removed from ${extractPath(url)}")
        }

        return chain.proceed(request)
    }

    companion object
}
