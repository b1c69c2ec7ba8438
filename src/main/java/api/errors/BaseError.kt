package api.errors

/**
 * Base of the app's domain errors: a throwable carrying a message and, when there is one, the
 * original cause. Open so specific errors (API, network, localised, partner) can extend it.
 */
open class BaseError(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
