/*
 * Validates non-empty strings against the platform email pattern. Also renders text as HTML,
 * turning newlines into <br /> first so HTML parsing keeps them as line breaks.
 */
package app.support

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat

fun String.isValidEmail(): Boolean {
    return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.toSpannedHtml(): Spanned {
    return HtmlCompat.fromHtml(
        this.replace("\n", "<br />"),
        HtmlCompat.FROM_HTML_MODE_LEGACY,
    )
}
