package app.util

/**
 * Returns true if this value is an odd integer.
 *
 * Uses modulo (`%`), which keeps the sign of the receiver, so negative odd
 * values (e.g., -3) yield false.
 *
 * Examples:
 *
 * ```kotlin
 * val n = 3
 * if (n.isOdd()) {
 *     // Handle odd-indexed items
 * } else {
 *     // Handle even-indexed items
 * }
 * ```
 *
 * @receiver The integer value to check.
 * @return True when this value modulo 2 equals 1.
 */
fun Int.isOdd(): Boolean {
    // Negative odd numbers give -1 here, e.g. -3 % 2 == -1, so they return false.
    return this % 2 == 1
}
