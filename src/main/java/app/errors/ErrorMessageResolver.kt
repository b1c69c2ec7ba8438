/*
 * Turns an error into display text: localised errors use their own string id, other non-API errors
 * get GE001, and API errors map their upper-cased code to a string resource of the same name, with
 * fixed texts for 400, 500 and the literal "null".
 */
package app.errors

import android.content.Context
import android.content.res.Resources
import api.errors.ApiError
import api.errors.BaseError
import api.errors.LocalisedMessageError
import app.resources2.StringIds
import java.util.Locale

/**
 * Resolves a user-facing message for this error, falling back to the
 * generic network error when the API error code has no string resource.
 */
fun BaseError.resolveMessage(context: Context): String {
    if (this is LocalisedMessageError) {
        return context.getString(messageId)
    }
    val apiError = this as? ApiError ?: return "".plus(context.getString(StringIds.GE001))
    val code = apiError.code.uppercase(Locale.getDefault())
    // getIdentifier returns 0 when no string has this name; getString(0) then throws
    // NotFoundException, which the catch turns into the network message. AC001 alone is formatted,
    // with params filling its placeholders in order.
    val codeId = context.resources.getIdentifier(code, "string", context.packageName)
    return try {
        when (code) {
            "400" -> context.getString(StringIds.error_unexpected_network)
            "null" -> context.getString(StringIds.error_unexpected_network)
            "500" -> context.getString(StringIds.error_service_unavailable)
            "AC001" ->
                String.format(
                    context.getString(codeId),
                    *apiError.params.toTypedArray(),
                )
            else -> context.getString(codeId)
        }
    } catch (_: Resources.NotFoundException) {
        "".plus(context.getString(StringIds.error_unexpected_network))
    }
}
