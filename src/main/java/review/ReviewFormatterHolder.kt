/*
 * Holds a localized-context supplier and a compact number formatter but defines no behavior.
 */
package review

import android.content.Context

internal class ReviewFormatterHolder(
    private val localizedContext: () -> Context,
    private val reviewFormatterHelper: CompactNumberFormatter,
)
