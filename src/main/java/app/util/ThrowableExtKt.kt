/*
 * Wraps a throwable in BaseError, using empty text when it has no message.
 */
package app.util

import api.errors.BaseError

fun Throwable.toDomainError(): BaseError = BaseError(message.orEmpty(), this)
