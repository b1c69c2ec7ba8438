package com.norvino.beneficiary.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.resources2.StringIds
import app.util.AppLogger

class IntentUtils(
    private val context: Context,
    private val logger: AppLogger
) {

    /**
     * Shows the toast even if the clipboard service is unavailable.
     */
    private fun copyToClipboard(text: String, label: String, message: String) {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clip = ClipData.newPlainText(label, text)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Launches the default dialer with the given telephone number.
     * If that fails and [copyOnFailure] is set to true, the number is copied to the clipboard instead.
     */
    fun dialNumber(phoneNumber: String, copyOnFailure: Boolean = true) {
        try {
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = "tel:$phoneNumber".toUri()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
            if (copyOnFailure) {
                // The same string resource is reused for the phone, link and email fallbacks.
                val message = context.getString(StringIds.delete_account_copy_email)
                copyToClipboard(phoneNumber, "sbx_dpo_phone_number", message)
            }
            logger.logWarn("IntentUtils", e)
        }
    }

    /**
     * Launches the default browser application with the given url.
     * If the url does not start with 'http://' or 'https://' this method assumes it's missing
     * and adds 'https://' for you. Set [copyOnFailure] to true if you want the given url copied to
     * the clipboard when it cannot be opened.
     */
    fun openLink(link: String, copyOnFailure: Boolean = true) {
        try {
            val normalizedLink = if (link.startsWith("http://") || link.startsWith("https://")) {
                link
            } else {
                "https://$link"
            }
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = normalizedLink.toUri()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
            if (copyOnFailure) {
                val message = context.getString(StringIds.delete_account_copy_email)
                // The original link, not the normalised one, is copied.
                copyToClipboard(link, "sbx_dpo_link", message)
            }
            logger.logWarn("IntentUtils", e)
        }
    }

    /**
     * Launches the email client with pre-filled fields based on the given parameters.
     * Set [copyOnFailure] to true
     * if you want the given email address copied to the clipboard when the client cannot be launched.
     */
    fun sendEmail(to: String, subject: String, message: String, copyOnFailure: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // Subject and body are percent-encoded so '&' or spaces cannot break the mailto
                // query; the address itself is not encoded.
                data = "mailto:$to?subject=${Uri.encode(subject)}&body=${Uri.encode(message)}".toUri()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
            if (copyOnFailure) {
                val message = context.getString(StringIds.delete_account_copy_email)
                // Only the address is copied; the subject and message are lost on failure.
                copyToClipboard(to, "sbx_dpo_email", message)
            }
            logger.logWarn("IntentUtils", e)
        }
    }

    companion object
}
