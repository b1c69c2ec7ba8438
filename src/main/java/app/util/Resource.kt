/*
 * Holds a result in one of three states; Error and Loading may also carry partial data.
 */
package app.util

import api.errors.BaseError

sealed class Resource<T> {
    data class Success<T>(val data: T) : Resource<T>()
    data class Error<T>(val data: T? = null, val reason: BaseError) : Resource<T>()
    data class Loading<T>(val data: T? = null) : Resource<T>()

}
