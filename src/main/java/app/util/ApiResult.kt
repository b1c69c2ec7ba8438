package app.util

import api.errors.BaseError

/**
 * A generic sealed class representing the outcome of an API call,
 * carrying either the returned data or the error details.
 *
 * @param T The type of data returned by the API call.
 */
sealed class ApiResult<out T> {

    /**
     * Represents a successful API result containing the returned data.
     *
     * @param data The data returned by the API call.
     */
    data class Success<T>(val data: T) : ApiResult<T>()

    /**
     * Represents a failed API result with error details.
     *
     * @param reason A [BaseError] describing the failure.
     * @param statusCode The status code of the failed call.
     */
    data class Error<T>(val reason: BaseError, val statusCode: String) : ApiResult<T>()
}
