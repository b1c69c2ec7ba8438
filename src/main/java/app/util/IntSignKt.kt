package app.util

/**
 * Returns `true` if this integer is strictly greater than zero (`> 0`).
 *
 * @receiver The integer to evaluate.
 * @return `true` if this value is positive; otherwise `false`.
 *
 * ### Examples
 * ```
 * (5).isPositive() // true
 * (0).isPositive() // false
 * (-2).isPositive() // false
 * ```
 */
fun Int.isPositive(): Boolean = this > 0
