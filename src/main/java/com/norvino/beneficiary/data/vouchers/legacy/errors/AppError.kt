/*
 * Describes an application error as an exception that carries a type, an optional code, string
 * resource ids for the title and confirm button, and an optional payload in other. resolveMessage
 * turns the code into user-facing text through the app's string resources, and falls back to the
 * generic network error text when nothing matches. equals, hashCode and toString cover all six
 * properties, so two errors built from the same values compare equal.
 */
package com.norvino.beneficiary.data.vouchers.legacy.errors

import android.content.Context
import android.content.res.Resources
import app.resources2.StringIds
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import java.util.Locale

open class AppError(
    val type: ErrorType = ErrorType.APP,
    val code: Any? = null,
    val title: Int,
    override val message: String? = null,
    val other: Any? = null,
    val yesButton: Int = StringIds.ok
) : Exception(message) {

    companion object {}

    enum class ErrorType {
        HTTP,
        API,
        APP
    }

    /**
     * The code is uppercased and used as a string resource name. getIdentifier yields 0 when no
     * such resource exists, and getString(0) then throws the NotFoundException caught below.
     * Example: an Int code 400 and a String code "400" both become "400" and resolve to the
     * unexpected-network text.
     */
    open fun resolveMessage(context: Context): String = if (code != null) {
        val resourceIdCode = context.resources.getIdentifier(
            code.toString().uppercase(Locale.getDefault()),
            "string",
            context.packageName
        )
        try {
            // "AC001" fills its format placeholder with other. A code whose text is "null" is
            // treated like 400.
            val localizedMessage: String = when (code.toString().uppercase(Locale.getDefault())) {
                "AC001" -> context.getString(resourceIdCode).format(other)
                "400", "null" -> context.getString(StringIds.error_unexpected_network)
                "500" -> context.getString(StringIds.error_service_unavailable)
                else -> context.getString(resourceIdCode)
            }
            localizedMessage
        } catch (e: Resources.NotFoundException) {
            Logger.warning("AppError", "Localized message for error code '$code' not found.", e)
            context.getString(StringIds.error_unexpected_network)
        }
    } else context.getString(StringIds.error_unexpected_network)

    /**
     * Callers must use resolveMessage instead, since this always throws. toString is overridden,
     * so it does not reach this method.
     */
    override fun getLocalizedMessage(): String {
        throw UnsupportedOperationException("Please use getLocalizedMessage(context: Context) instead")
    }

    /**
     * The is-check also accepts subclasses, so a subclass with equal fields compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.norvino.beneficiary.data.vouchers.legacy.errors.AppError) return false

        if (type != other.type) return false
        if (code != other.code) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (this.other != other.other) return false
        if (yesButton != other.yesButton) return false

        return true
    }

    /**
     * Mixes the same six properties as equals with multiplier 31, adding the title and yesButton
     * ids as raw ints.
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

    override fun toString(): String {
        return "AppError(type=$type, code=$code, title=$title, message=$message, other=$other, yesButton=$yesButton)"
    }

}
