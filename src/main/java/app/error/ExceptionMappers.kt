/*
 * Turns client and server exceptions into ApiError values that carry the given params. When a
 * client error has a response body, the body text is parsed as an Error and its code and message
 * are used. Otherwise the status code and message are used, with an empty message in place of
 * null.
 */
package app.error

import android.util.Log
import api.errors.ApiError
import zj.ClientErrorResponse
import app.serialization.MoshiProvider
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException

fun ClientException.fromClientException(params: List<Any>): ApiError {
    val body = (errorResponse as? ClientErrorResponse<*>)?.body?.toString()

    return body?.let {
        val error = try {
            val adapter = MoshiProvider.moshi.adapter(com.norvino.beneficiary.api.model.Error::class.java)
            // A null parse result is thrown so it takes the same logged fallback as bad JSON,
            // giving code "400" and an empty message.
            adapter.fromJson(body) ?: throw Exception()
        } catch (ex: Exception) {
            Log.e("HttpClientException", Log.getStackTraceString(ex))
            com.norvino.beneficiary.api.model.Error("400", "")
        }
        ApiError(error.code, error.message, params)
    } ?: ApiError(statusCode.toString(), message ?: "", params)
}

fun ServerException.fromServerException(params: List<Any>): ApiError =
    ApiError(statusCode.toString(), message ?: "", params)
