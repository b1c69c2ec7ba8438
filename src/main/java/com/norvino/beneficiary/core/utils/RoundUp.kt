package com.norvino.beneficiary.core.utils

import kotlin.math.ceil

/**
 * Rounds up to the next whole number, e.g. a total of 45 with a page size of 20 (2.25) gives 3
 * pages.
 */
fun roundUp(value: Float): Int = ceil(value).toInt()
