/*
 * Converts any Throwable into an AppError, sending server and client exceptions to their own
 * mappings.
 */
package com.norvino.beneficiary.data.vouchers.legacy.errors

import app.resources2.StringIds
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.infrastructure.ServerException

object ErrorMapper {
    fun toAppError(
        error: Throwable,
        titleResourceString: Int,
        otherInfo: Any? = null,
        yesButton: Int = StringIds.ok
    ): AppError {
        // Any other throwable becomes an APP error that keeps the throwable's message.
        // ServerException drops otherInfo.
        return when (error) {
            is ServerException -> error.serverToAppError(titleResourceString, yesButton)
            is ClientException -> error.clientToAppError(titleResourceString, otherInfo, yesButton)
            else -> AppError(
                type = AppError.ErrorType.APP,
                title = titleResourceString,
                message = error.message,
                other = otherInfo,
                yesButton = yesButton
            )
        }
    }
}
