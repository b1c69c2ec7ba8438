/*
 * Sends one GET request through the inherited ApiClient: the path is empty, so the call goes to
 * the base path exactly as given, and no headers are added. Nothing is read from the response; the
 * answer is whether the call returns or throws.
 */
package api.sales

import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import zj.ApiClient
import zj.ApiRequest
import zj.HttpMethod

/**
 * Client of the Shire login validation URL (remote config "shireLoginValidationUrl"): the whole
 * URL is the base path, and the Shire token travels as the "token" query parameter, as on the
 * authenticated web views.
 */
class ShireClient(basePath: kotlin.String) : ApiClient(basePath) {

    /**
     * Asks Shire whether [shireToken] still opens a session. Returns normally when it does; a
     * rejected token ends in a [ClientException] (401).
     */
    @Throws(UnsupportedOperationException::class, ClientException::class, ServerException::class)
    fun checkLogin(shireToken: kotlin.String) {
        val localVariableConfig = ApiRequest<Unit>(
            method = HttpMethod.GET,
            path = "",
            query = mutableMapOf("token" to listOf(shireToken)),
            headers = mutableMapOf(),
        )
        // Both type arguments are Unit, so successBody only completes or throws.
        return request<Unit, Unit>(localVariableConfig).successBody()
    }
}
