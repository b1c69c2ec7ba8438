/*
 * Exception carrying an error type, a code, string resource ids for title and button, and an
 * optional extra value. The text shown is produced by resolveMessage from a Context. equals,
 * hashCode and toString all cover the same six constructor values.
 */
package com.norvino.smartboxbeneficiary.errors

import android.content.Context
import android.content.res.Resources
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import java.util.Locale

/**
 * Exception that is displayed to the user via an OK dialog.
 */
open class AppError(
    val type: ErrorType = ErrorType.APP,
    val code: Any? = null,
    val title: Int,
    override val message: String? = null,
    val other: Any? = null,
    val yesButton: Int = R.string.ok
) : Exception(message) {

    companion object {}

    enum class ErrorType {
        HTTP, API, APP
    }

    /**
     * Any access throws, so message text must come from resolveMessage, which needs a Context.
     */
    override val localizedMessage: String
        get() = throw UnsupportedOperationException("Please use getLocalizedMessage(context: Context) instead")

    /**
     * The error code, upper-cased, is looked up as a string resource of the same name;
     * when none is found a generic network error message is returned.
     */
    open fun resolveMessage(context: Context) : String {
        if (code != null){
            // getIdentifier returns 0 when no string resource matches; getString(0) then throws
            // Resources.NotFoundException, which the catch below handles.
            val identifier = context.resources.getIdentifier(code.toString().uppercase(Locale.getDefault()), "string", context.packageName)
            try {
                // For example, code "ac001" becomes AC001, and that string is formatted with other
                // as its argument; code 500 maps to the service-unavailable text; a code whose
                // text is null maps to the generic text.
                return when (code.toString().uppercase(Locale.getDefault())) {
                    "AC001" -> String.format(context.getString(identifier), this.other)
                    "400", "null" -> context.getString(R.string.error_unexpected_network)
                    "500" -> context.getString(R.string.error_service_unavailable)
                    else -> context.getString(identifier)
                }
            } catch (e: Resources.NotFoundException) {
                Logger.warning("AppError", "Localized message for error code '$code' not found.")
            }
        }

        // Reached when code is null or its resource lookup failed.
        return "" + context.getString(R.string.error_unexpected_network)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppError) return false
        if (type != other.type) return false
        if (code != other.code) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (this.other != other.other) return false
        return yesButton == other.yesButton
    }

    /**
     * Uses the same fields as equals, so equal errors hash alike; absent values count as 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + title
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (other?.hashCode() ?: 0)
        result = 31 * result + yesButton
        return result
    }

    override fun toString(): String =
        "AppError(type=$type, code=$code, title=$title, message=$message, other=$other, yesButton=$yesButton)"
}
