package strings

import androidx.core.text.HtmlCompat

/**
 * A message string resource as shown on screen: its HTML markup (bold, line breaks...) rendered as
 * styled text.
 */
fun formatMessage(message: String): CharSequence =
    HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
