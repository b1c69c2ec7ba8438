/*
 * Treats a null Boolean as false, so callers always get a value.
 */
package com.norvino.beneficiary.core.utils

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}
