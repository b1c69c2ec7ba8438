/*
 * Wraps the single GET /nonce endpoint: fetchNonce sends an ApiRequest with empty query and header
 * maps and no body, and returns the response's successBody as a Nonce.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.Nonce
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

class NonceApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Same lazily computed property lookup and fallback as the other clients; this companion
         * reads it on its own first access.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty("com.norvino.beneficiary.api.baseUrl", "http://localhost/v1")
        }
    }

    /**
     * Fetches a one-time nonce for the device attestation of the next sensitive request.
     *
     * @return Nonce
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun fetchNonce(): Nonce {
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "/nonce",
            query = mutableMapOf(),
            headers = mutableMapOf(),
        )
        return request<Unit, Nonce>(localVariableConfig).successBody()
    }
}
