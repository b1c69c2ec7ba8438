/*
 * Classifies a Throwable: a failed host lookup becomes NoNetworkError, client and server
 * exceptions go through their ApiError mappers, and anything else becomes a BaseError wrapping
 * itself.
 */
package app.error

import api.errors.BaseError
import api.errors.NoNetworkError
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import java.net.UnknownHostException

fun Throwable.toErrorResult(params: List<Any> = emptyList()): BaseError =
    when (this) {
        is UnknownHostException -> NoNetworkError
        is ClientException -> fromClientException(params)
        is ServerException -> fromServerException(params)
        else -> BaseError(message ?: "", this)
    }
