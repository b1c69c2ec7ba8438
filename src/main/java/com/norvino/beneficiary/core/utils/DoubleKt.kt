/*
 * Maps a null Double to 0.0 and passes other values through.
 */
package com.norvino.beneficiary.core.utils

fun Double?.orZero() = this ?: 0.0
