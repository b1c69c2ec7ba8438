package api.errors

import androidx.annotation.StringRes

/**
 * An error whose user-facing text is the string resource [messageId].
 */
open class LocalisedMessageError(
    @StringRes val messageId: Int,
    message: String? = null,
    cause: Throwable? = null,
) : BaseError(message, cause)
