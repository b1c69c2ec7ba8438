/*
 * Formats a threetenbp LocalDate as text with a pattern, which defaults to day/month/year
 * separated by slashes.
 */
package com.norvino.beneficiary.core.utils

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate

public fun LocalDate.formatDate(pattern: String = "dd/MM/yyyy"): String {
    val dateFormatter = DateTimeFormatter.ofPattern(pattern)
    return this.format(dateFormatter)
}
