package com.norvino.beneficiary.core.utils

import org.threeten.bp.format.DateTimeFormatter
import time.CalendarDate

/**
 * Pattern letters follow DateTimeFormatter; an invalid pattern throws IllegalArgumentException.
 */
public fun CalendarDate.formatDate(pattern: String = "dd/MM/yyyy"): String {
    val dateFormatter = DateTimeFormatter.ofPattern(pattern)
    return this.format(dateFormatter)
}
