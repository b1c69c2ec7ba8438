/*
 * Wraps two POST endpoints of a sales API: creating an order and validating a promo code. Each
 * public method gets an ApiRequest from its private builder, passes it to the inherited request
 * call typed with the payload and the expected response, and turns the response type into either
 * the response body or a thrown exception. The base path comes from the constructor and defaults
 * to a JVM system property. The class keeps no state of its own beyond what it passes to
 * ApiClient.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.OrderCreationRequestPayload
import com.norvino.beneficiary.api.model.OrderCreationResponse
import com.norvino.beneficiary.api.model.PromoCodeValidationRequestPayload
import com.norvino.beneficiary.api.model.PromoCodeValidationResponse
import zj.ApiClient
import zj.ApiRequest
import zj.ClientErrorResponse
import zj.HttpMethod
import zj.ResponseType
import zj.ServerErrorResponse
import zj.SuccessResponse

/**
 * Passing a basePath overrides the default, so the same class can target another server without
 * changing the system property.
 */
class SalesApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Because this is lazy, the system property is read only on first access; changing it
         * afterwards does not affect later instances that rely on the default.
         */
        val defaultBasePath: kotlin.String by lazy {
            // When the property is not set, requests go to a localhost base path.
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * To create an order
     *
     * @param orderCreationRequestPayload Details of the order to create
     * @return OrderCreationResponse
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun createOrder(orderCreationRequestPayload: OrderCreationRequestPayload) : OrderCreationResponse {
        // Only builds the request description; nothing is sent until request is called on the next
        // line.
        val localVariableConfig = createOrderRequest(orderCreationRequestPayload = orderCreationRequestPayload)

        val localVarResponse = request<OrderCreationRequestPayload, OrderCreationResponse>(
            localVariableConfig
        )

        // A when used as an expression must cover every ResponseType value, so each outcome either
        // returns a body or throws.
        return when (localVarResponse.responseType) {
            // Casting to the non-null response type throws instead of returning null when a
            // successful response has no body.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body as OrderCreationResponse
            // Informational and redirection responses are not followed; they end the call with
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message carries the status code and the body, with a null body printed as
                // nothing. For example, status 400 with body "bad code" gives "Client error : 400
                // bad code". The whole response is attached so callers can inspect it.
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Built the same way as the client error, so callers can tell the two apart by
                // exception type rather than by parsing the message.
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * To create an order
     *
     * @param orderCreationRequestPayload Details of the order to create
     * @return ApiRequest
     */
    private fun createOrderRequest(orderCreationRequestPayload: OrderCreationRequestPayload) : ApiRequest<OrderCreationRequestPayload> {
        val localVariableBody = orderCreationRequestPayload
        // Query and header maps are new for each call, so requests never share them; this endpoint
        // adds no entries to either.
        val localVariableQuery: MutableMap<kotlin.String, MutableList<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The payload is sent as the body of a POST to the fixed orders path.
        val localVariableConfig = ApiRequest<OrderCreationRequestPayload>(
            method = HttpMethod.POST,
            path = "/sales/orders",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        // Returned unsent; createOrder is its only caller in this class.
        return localVariableConfig
    }

    /**
     * Validate a Promo Code
     *
     * @param promoCodeValidationRequestPayload Details of promo code to be validated
     * @return PromoCodeValidationResponse
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun validatePromoCode(promoCodeValidationRequestPayload: PromoCodeValidationRequestPayload) : PromoCodeValidationResponse {
        val localVariableConfig = validatePromoCodeRequest(promoCodeValidationRequestPayload = promoCodeValidationRequestPayload)

        val localVarResponse = request<PromoCodeValidationRequestPayload, PromoCodeValidationResponse>(
            localVariableConfig
        )

        // Uses the same outcome mapping as createOrder. Only the success branch differs, casting
        // to the promo code response type.
        return when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body as PromoCodeValidationResponse
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException("Client error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("Server error : ${localVarError.statusCode} ${localVarError.body ?: ""}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Validate a Promo Code
     *
     * @param promoCodeValidationRequestPayload Details of promo code to be validated
     * @return ApiRequest
     */
    private fun validatePromoCodeRequest(promoCodeValidationRequestPayload: PromoCodeValidationRequestPayload) : ApiRequest<PromoCodeValidationRequestPayload> {
        // The promo code details travel in the POST body, not in the query, so the path stays
        // fixed.
        val localVariableBody = promoCodeValidationRequestPayload
        val localVariableQuery: MutableMap<kotlin.String, MutableList<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = ApiRequest<PromoCodeValidationRequestPayload>(
            method = HttpMethod.POST,
            path = "/sales/promo-codes",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        // Returned unsent; validatePromoCode is its only caller in this class.
        return localVariableConfig
    }
}
