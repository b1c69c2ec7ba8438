/*
 * A recoverable exception whose properties are all optional and default to null. ErrorField gives
 * each property a fixed string key.
 */
package com.norvino.smartboxbeneficiary.errors

/**
 * An error the app should be able to recover from.
 */
class NonFatalError(
    val errorType: AppError.ErrorType? = null,
    val errorCode: String? = null,
    val errorTitle: String? = null,
    override val message: String? = null,
    val extraInfo: Any? = null
) : Exception(message) {
    /**
     * Keys differ from property names: errorCode maps to code, errorTitle to title, and extraInfo
     * to extraInformation.
     */
    enum class ErrorField(val value: String) {
        ERROR_TYPE("errorType"),
        ERROR_CODE("code"),
        ERROR_TITLE("title"),
        ERROR_MESSAGE("message"),
        EXTRA_INFO("extraInformation")
    }
}
