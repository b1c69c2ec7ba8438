/*
 * Converts exceptions into DetailedError values typed as HTTP, taking the error code from the
 * status of client and server exceptions.
 */
package app.support

import api.errors.DetailedError
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException

private fun createFailure(code: String, message: String, title: String, extraInfo: String): DetailedError {
    return DetailedError(
        errorType = DetailedError.ErrorType.HTTP,
        code = code,
        title = title,
        message = message,
        extraInfo = extraInfo,
    )
}

/**
 * For example, a ServerException with status 503 gives code "503". An
 * UnsupportedOperationException gives code "N/A" but keeps extraInfo, and any other exception also
 * gets "N/A" for extraInfo. A null message becomes an empty string.
 */
fun Exception.toFailure(title: String, extraInfo: String): DetailedError {
    return when (this) {
        is UnsupportedOperationException -> createFailure("N/A", message ?: "", title, extraInfo)
        is ClientException -> createFailure(statusCode.toString(), message ?: "", title, extraInfo)
        is ServerException -> createFailure(statusCode.toString(), message ?: "", title, extraInfo)
        else -> createFailure("N/A", message ?: "", title, "N/A")
    }
}
