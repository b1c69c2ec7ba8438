/*
 * Maps API client and server exceptions to AppError values.
 */
package com.norvino.beneficiary.data.vouchers.legacy.errors

import app.resources2.StringIds
import app.serialization.MoshiProvider
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException
import com.norvino.beneficiary.api.model.Error
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import zj.ClientErrorResponse

/**
 * With a message, it parses an Error JSON from the ClientErrorResponse body, or from the message
 * otherwise. Error("400", "") is kept when parsing fails, so a "400" code swaps the button for
 * retry. Without a message, it returns an HTTP error with the Int code 400, the retry button, and
 * no payload.
 */
fun ClientException.clientToAppError(title: Int, other: Any?, yesButton: Int): AppError {
    return if (message != null) {
        // Try to parse the error message
        var error: Error? = Error("400", "")
        try {
            val message =
                if (errorResponse is ClientErrorResponse<*>) {
                    (errorResponse as ClientErrorResponse<*>).body.toString()
                } else { this.message!! }
            // fromJson can return null for a JSON null body, in which case the default
            // error is kept.
            error = MoshiProvider.moshi.adapter(
                Error::class.java
            ).fromJson(message) ?: error
        } catch (e: Exception) {
            // Parse failures are only logged, and the default Error is then used.
            Logger.error(
                "AppError",
                "ClientException Error parsing message -> ${message!!}",
                e
            )
        }

        AppError(
            type = AppError.ErrorType.API,
            code = error!!.code,
            title = title,
            message = error.message,
            other = other,
            yesButton = if (error.code == "400") StringIds.retry else yesButton
        )
    } else {
        AppError(
            type = AppError.ErrorType.HTTP,
            code = 400,
            title = title,
            message = null,
            other = null,
            yesButton = StringIds.retry
        )
    }
}

/**
 * The HTTP status becomes the code, so a 500 resolves to the service-unavailable text. No payload
 * is kept.
 */
fun ServerException.serverToAppError(title: Int, yesButton: Int): AppError =
        AppError(
            type = AppError.ErrorType.API,
            code = statusCode,
            title = title,
            message = message,
            other = null,
            yesButton = yesButton
        )
