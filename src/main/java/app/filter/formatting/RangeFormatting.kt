/*
 * Turns a price range into filter label text, reading the two prompt words from string resources
 * and formatting each bound for the given locale.
 */
package app.filter.formatting

import android.content.Context
import app.pricing.RangeLegacy
import app.resources2.StringIds
import java.util.Locale

/**
 * The label of a price range filter in the currency of [locale]: "Less than €50" without a lower
 * bound, "More than €100" without an upper bound, "€50 - €100" with both, and the range's own
 * value with neither.
 */
fun RangeLegacy.format(context: Context, locale: Locale): String = when {
    // The cases are tried in order, and only a single missing bound picks a prompt. For example,
    // lower null and upper 50 gives the less-than label followed by the formatted upper bound,
    // while both bounds null fall through to the else branch.
    lower == null && upper != null -> "${context.getString(StringIds.less_than_label)} ${formatUpper(locale)}"
    lower != null && upper == null -> "${context.getString(StringIds.more_than_label)} ${formatLower(locale)}"
    lower != null && upper != null -> "${formatLower(locale)} - ${formatUpper(locale)}"
    else -> value
}
