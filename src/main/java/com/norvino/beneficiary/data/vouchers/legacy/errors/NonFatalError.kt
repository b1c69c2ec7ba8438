package com.norvino.beneficiary.data.vouchers.legacy.errors

/**
 * A non-fatal error is an application error that its handling is not causing the crash of the application.
 */
class NonFatalError(
    val errorType: AppError.ErrorType? = null,
    val errorCode: String? = null,
    val errorTitle: String? = null,
    override val message: String? = null,
    val extraInfo: Any? = null
) : Exception(message) {

    /**
     * Object that stores the keys values that compose a NonFatalError
     */
    enum class ErrorKey(val value: String) {
        /**
         * These strings are the keys written out for each field, so renaming them changes the keys
         * consumers read.
         */
        ERROR_TYPE("errorType"),
        ERROR_CODE("code"),
        ERROR_TITLE("title"),
        ERROR_MESSAGE("message"),
        EXTRA_INFO("extraInformation"),
    }
}
