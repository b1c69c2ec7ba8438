/*
 * Holds an error's source and description as plain values; only errorType is required and every
 * other field defaults to null.
 */
package api.errors

/**
 * A non-fatal error described for logging: where it came from ([errorType]), a short code, a title,
 * a message and any extra information.
 */
data class DetailedError(
    val errorType: ErrorType,
    val code: String? = null,
    val title: String? = null,
    val message: String? = null,
    val extraInfo: Any? = null
) {
    enum class ErrorType {
        HTTP,
        API,
        APP,
        FRIDAY,
        NOTIFICATIONS
    }
}
