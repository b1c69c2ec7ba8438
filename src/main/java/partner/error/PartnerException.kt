/*
 * Internal error type for partner code, passing its message and optional cause to BaseError.
 */
package partner.error

import api.errors.BaseError

internal class PartnerException(
  message: String,
  cause: Throwable? = null
) : BaseError(message, cause)
