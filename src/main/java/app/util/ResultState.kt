package app.util

import api.errors.BaseError

/**
 * Represents the result of an operation:
 * - [Success], carrying the data produced.
 * - [Error], carrying an optional fallback [data] and the [reason] as a [BaseError].
 *
 * @param T The type of data associated with the result.
 */
sealed class ResultState<out T> {

    /**
     * Represents a successful operation.
     *
     * @property data The data resulting from the successful operation.
     */
    data class Success<out T>(val data: T) : ResultState<T>()

    /**
     * Represents an error state with an associated reason.
     *
     * @property data Optional fallback data to use in case of an error.
     * @property reason The [BaseError] indicating the cause of the error.
     */
    data class Error<out T>(val data: T? = null, val reason: BaseError) : ResultState<T>()
}
