/*
 * Small infix helpers for null fallbacks and conditional values.
 */
package com.norvino.beneficiary.core.utils

infix fun <T> T?.orDefault(default: T?): T? {
    return this ?: default
}
/**
 * For example, true takeIfTrue x gives x, and false takeIfTrue x gives null.
 */
infix fun<T> Boolean.takeIfTrue(block: T?): T? =
    if (this) block else null
