/*
 * Boolean helpers that treat null as false; booleanToInt maps true to 1.
 */
package app.util

fun Boolean?.isFalse() = this == false
fun Boolean?.isTrue() = this == true
fun Boolean?.orFalse() = this ?: false
fun Boolean.booleanToInt(): Int = if (this) 1 else 0
