/*
 * Builds the beneficiary, voucher and booking requests of the sales API on top of ApiClient. Every
 * method follows one path. It fills a query map and a header map from its arguments, skipping
 * optional values that are null. It wraps them with the HTTP method, path and body into an
 * ApiRequest, sends that through request typed by body and response, and returns successBody of
 * the result. The methods are not suspend and return the decoded value directly, so the caller
 * waits for the response. Calls share no state beyond the base path.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.BedbanksBookableVoucher
import com.norvino.beneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.beneficiary.api.model.BeneficiaryCreateAccount
import com.norvino.beneficiary.api.model.BookingDetails
import com.norvino.beneficiary.api.model.ProductDetailsByVoucher
import com.norvino.beneficiary.api.model.SbxPlusPerformBookingResponse
import com.norvino.beneficiary.api.model.Token
import com.norvino.beneficiary.api.model.VoucherAuthenticate
import com.norvino.beneficiary.api.model.VoucherBookable
import com.norvino.beneficiary.api.model.VoucherBookableSbxPlus
import com.norvino.beneficiary.api.model.VoucherBookableUpsell
import com.norvino.beneficiary.api.model.VoucherDetailsAuthentication
import com.norvino.beneficiary.api.model.VoucherRegister
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

/**
 * basePath goes to ApiClient unchanged; the paths below start with a slash and are relative to it.
 */
class BeneficiaryApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * by lazy reads the system property on first use only, so setting the property later does
         * not change this value; without the property a local default address is used.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Authenticates a beneficiary with email and password; the nonce carries the device attestation.
     *
     * @param body request body
     * @param xNonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @param magentoIntegrationEnabled query parameter magentoIntegrationEnabled
     * @return Token
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun authenticate(body: BeneficiaryAuthenticate, xNonce: String?, xCorrelationId: String? = null, magentoIntegrationEnabled: Boolean? = null): Token {
        // The maps are new on each call, so nothing carries over between requests; the query map
        // holds lists to allow repeated keys, but each key here gets one value.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // The flag is added only when non-null, as "true" or "false"; null leaves the key out
        // instead of sending a default.
        magentoIntegrationEnabled?.let { localVariableQuery["magentoIntegrationEnabled"] = listOf(it.toString()) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // xNonce may be null, and then the request goes out with no X-Nonce header.
        xNonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        // The ApiRequest type argument is the body's type, and request below repeats it as its
        // first type argument.
        val localVariableConfig = ApiRequest<BeneficiaryAuthenticate>(
            method = HttpMethod.POST,
            path = "/beneficiary/authenticate",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        // The type arguments are the body type and the expected response type; successBody gives
        // back the Token.
        return request<BeneficiaryAuthenticate, Token>(localVariableConfig).successBody()
    }

    /**
     * Creates a beneficiary account and authenticates it.
     *
     * @param body request body
     * @param xNonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @param magentoIntegrationEnabled query parameter magentoIntegrationEnabled
     * @return Token
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun createAccount(body: BeneficiaryCreateAccount, xNonce: String?, xCorrelationId: String? = null, magentoIntegrationEnabled: Boolean? = null): Token {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Same optional rules as authenticate: the flag, nonce and correlation id are each sent
        // only when non-null.
        magentoIntegrationEnabled?.let { localVariableQuery["magentoIntegrationEnabled"] = listOf(it.toString()) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        xNonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        val localVariableConfig = ApiRequest<BeneficiaryCreateAccount>(
            method = HttpMethod.POST,
            path = "/beneficiary/create-account",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<BeneficiaryCreateAccount, Token>(localVariableConfig).successBody()
    }

    /**
     * Deletes the account of the authenticated beneficiary.
     *
     * @param xNonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun deleteAccount(xNonce: String, xCorrelationId: String? = null): Unit {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Here the nonce is non-null, so the X-Nonce header is always set, unlike in the other
        // account and voucher calls.
        localVariableHeaders["X-Nonce"] = xNonce.toString()
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        // ApiRequest<Unit> with no body: the DELETE carries only headers, and its path holds no
        // id, so the request itself names no account.
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.DELETE,
            path = "/beneficiary",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        // Unit is the response type, so a normal return is the only sign of success; a failure
        // shows up as one of the declared exceptions.
        return request<Unit, Unit>(localVariableConfig).successBody()
    }

    /**
     * Checks a voucher code (and its confirmation code) and returns the voucher details.
     *
     * @param body request body
     * @param nonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @param language query parameter language
     * @return VoucherDetailsAuthentication
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun authenticateVoucher(body: VoucherAuthenticate, nonce: String?, xCorrelationId: String? = null, language: String? = null): VoucherDetailsAuthentication {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // language is optional here but required in getProductDetailsByVoucher.
        language?.let { localVariableQuery["language"] = listOf(it.toString()) }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Same X-Nonce header as xNonce in the other calls, under a different parameter name.
        nonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        val localVariableConfig = ApiRequest<VoucherAuthenticate>(
            method = HttpMethod.POST,
            path = "/voucher/authenticate",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<VoucherAuthenticate, VoucherDetailsAuthentication>(localVariableConfig).successBody()
    }

    /**
     * Returns the product a voucher code gives access to.
     *
     * @param voucherCode path segment {voucherCode}
     * @param merchantCode query parameter brand
     * @param countryCode query parameter country
     * @param language query parameter language
     * @param nonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @return ProductDetailsByVoucher
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getProductDetailsByVoucher(voucherCode: String, merchantCode: String, countryCode: String, language: String, nonce: String?, xCorrelationId: String? = null): ProductDetailsByVoucher {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // merchantCode goes out under the key brand and countryCode under country; all three are
        // required, so the query always has exactly these keys.
        localVariableQuery["brand"] = listOf(merchantCode.toString())
        localVariableQuery["country"] = listOf(countryCode.toString())
        localVariableQuery["language"] = listOf(language.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        nonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        // GET with no body, so the request type is Unit; voucherCode goes into the path as given,
        // so "AB12" gives /voucher/AB12/product.
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/voucher/${voucherCode}/product",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, ProductDetailsByVoucher>(localVariableConfig).successBody()
    }

    /**
     * Registers a voucher on the authenticated beneficiary.
     *
     * @param body request body
     * @param nonce sent as header X-Nonce
     * @param xCorrelationId sent as header X-Correlation-Id
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun registerVoucher(body: VoucherRegister, nonce: String?, xCorrelationId: String? = null): Unit {
        // An empty query map is still passed so that every ApiRequest is built the same way.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        nonce?.let { localVariableHeaders["X-Nonce"] = it.toString() }
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        // The voucher being registered is carried only in the body; the path has no code.
        val localVariableConfig = ApiRequest<VoucherRegister>(
            method = HttpMethod.POST,
            path = "/voucher/register",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<VoucherRegister, Unit>(localVariableConfig).successBody()
    }

    /**
     * Books an activity through its bed bank with the bed bank credentials.
     *
     * @param bedBankId path segment {bedBankId}
     * @param bedBankUser sent as header X-Bedbank-User
     * @param bedBankToken sent as header X-Bedbank-Token
     * @param body request body
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun bookBedBank(bedBankId: String, bedBankUser: String, bedBankToken: String, body: BedbanksBookableVoucher): Unit {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Both bed bank credentials are required and always sent as headers; this call sends no
        // nonce and no correlation id.
        localVariableHeaders["X-Bedbank-User"] = bedBankUser.toString()
        localVariableHeaders["X-Bedbank-Token"] = bedBankToken.toString()
        val localVariableConfig = ApiRequest<BedbanksBookableVoucher>(
            method = HttpMethod.POST,
            path = "/bedbanks/${bedBankId}/book",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<BedbanksBookableVoucher, Unit>(localVariableConfig).successBody()
    }

    /**
     * Books an activity with a voucher.
     *
     * @param body request body
     * @return Unit
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun bookVoucher(body: VoucherBookable): Unit {
        // Neither map gets an entry, so the request carries only its body, with no nonce or
        // correlation header.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<VoucherBookable>(
            method = HttpMethod.POST,
            path = "/voucher/book",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<VoucherBookable, Unit>(localVariableConfig).successBody()
    }

    /**
     * Returns the booking made with a voucher for a partner experience.
     *
     * @param voucherCode path segment {voucherCode}
     * @param partnerId query parameter partnerId
     * @param experienceId query parameter experienceId
     * @param xCorrelationId sent as header X-Correlation-Id
     * @return BookingDetails
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun getBookingDetails(voucherCode: String, partnerId: String, experienceId: String, xCorrelationId: String? = null): BookingDetails {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // Both ids are required query values, and the voucher code goes in the path.
        localVariableQuery["partnerId"] = listOf(partnerId.toString())
        localVariableQuery["experienceId"] = listOf(experienceId.toString())
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Only the correlation id is optional here; this call sends no nonce.
        xCorrelationId?.let { localVariableHeaders["X-Correlation-Id"] = it.toString() }
        // GET without a body, so Unit is the request type.
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/voucher/${voucherCode}/booking",
            query = localVariableQuery,
            headers = localVariableHeaders,
        )
        return request<Unit, BookingDetails>(localVariableConfig).successBody()
    }

    /**
     * Books an activity with extra paid nights; the response carries the payment URL.
     *
     * @param body request body
     * @return SbxPlusPerformBookingResponse
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun bookUpsell(body: VoucherBookableUpsell): SbxPlusPerformBookingResponse {
        // No nonce or correlation header here; only the body describes the booking.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Same shape as bookVoucher, but the response is decoded into
        // SbxPlusPerformBookingResponse instead of Unit.
        val localVariableConfig = ApiRequest<VoucherBookableUpsell>(
            method = HttpMethod.POST,
            path = "/voucher/upsell",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<VoucherBookableUpsell, SbxPlusPerformBookingResponse>(localVariableConfig).successBody()
    }

    /**
     * Books a plus activity; the response carries the payment URL when a payment is due.
     *
     * @param body request body
     * @return SbxPlusPerformBookingResponse
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun bookSbxPlus(body: VoucherBookableSbxPlus): SbxPlusPerformBookingResponse {
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Differs from bookUpsell only in the body type and the path.
        val localVariableConfig = ApiRequest<VoucherBookableSbxPlus>(
            method = HttpMethod.POST,
            path = "/voucher/sbxplus/book",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = body
        )
        return request<VoucherBookableSbxPlus, SbxPlusPerformBookingResponse>(localVariableConfig).successBody()
    }
}
