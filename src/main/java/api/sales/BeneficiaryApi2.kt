/*
 * Wraps three GET endpoints under /voucher as methods that each send one request and return one
 * typed model. Each method builds a fresh query map and header map from its arguments. It puts
 * them with a fixed path into an ApiRequest with no body, hands that to the inherited request and
 * returns successBody as the model named in its signature. The methods keep no state of their own,
 * so they can be called in any order.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.ProductDetailsByVoucher
import com.norvino.beneficiary.api.model.UpcomingExperience
import com.norvino.beneficiary.api.model.VoucherRegistered
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

class BeneficiaryApi2(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Computed once, on first access, from the system property
         * com.norvino.beneficiary.api.baseUrl, falling back to the local URL when the property is
         * unset; setting the property after that first access does not change this default.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Returns the upcoming booked experience of a voucher.
     *
     * @param experienceId path segment {experienceId}
     * @param locale query parameter locale
     * @return UpcomingExperience
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getUpcomingExperience(experienceId: String, locale: String): UpcomingExperience {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Each query key maps to a one-element list, so exactly one locale value is sent.
        localVariableQuery["locale"] = listOf(locale.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/voucher/${experienceId}/upcoming_experience",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        // Unit as the first type argument matches the bodiless ApiRequest; the second names the
        // model that successBody is returned as.
        return request<Unit, UpcomingExperience>(localVariableConfig).successBody()
    }

    /**
     * Returns one page of the vouchers registered on the authenticated beneficiary.
     *
     * @param language query parameter language
     * @param offset query parameter offset
     * @param limit query parameter limit
     * @return VoucherRegistered
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getRegisteredPage(language: String, offset: Int, limit: Int): VoucherRegistered {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        localVariableQuery["language"] = listOf(language.toString())
        // Numbers go out as decimal strings, e.g. offset 20 and limit 10 become offset=20 and
        // limit=10.
        localVariableQuery["offset"] = listOf(offset.toString())
        localVariableQuery["limit"] = listOf(limit.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/voucher/register",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, VoucherRegistered>(localVariableConfig).successBody()
    }

    /**
     * Returns the product a registered voucher gives access to.
     *
     * @param voucherId path segment {voucherId}
     * @param appId query parameter brand
     * @param countryCode query parameter country
     * @param language query parameter language
     * @param nonce sent as header X-Nonce
     * @param cardNumber sent as header X-Card-Number
     * @return ProductDetailsByVoucher
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun fetchProductDetailsByVoucher(voucherId: String, appId: String, countryCode: String, language: String, nonce: String?, cardNumber: String? = null): ProductDetailsByVoucher {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // appId is sent under the key brand and countryCode under country, so the query names
        // differ from the parameter names.
        localVariableQuery["brand"] = listOf(appId.toString())
        localVariableQuery["country"] = listOf(countryCode.toString())
        localVariableQuery["language"] = listOf(language.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Headers are added only for non-null values; nonce must be passed but may be null, and
        // cardNumber defaults to null, so a call with both null sends no headers.
        nonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        cardNumber?.let { localVariableHeaders["X-Card-Number"] = it.toString() }
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/voucher/${voucherId}/product",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductDetailsByVoucher>(localVariableConfig).successBody()
    }
}
