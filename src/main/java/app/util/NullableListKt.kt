package app.util

/**
 * Converts this nullable value to a List.
 *
 * If the value is not `null`, it is wrapped into a single-element [List].
 * If the value is `null`, an empty [List] is returned.
 *
 * ### Example:
 * ```kotlin
 * val value: String? = "abc"
 * value.asListOrEmpty() // returns ["abc"]
 *
 * val empty: String? = null
 * empty.asListOrEmpty() // returns []
 * ```
 *
 * ### Notes:
 * - The returned list is immutable.
 *
 * @receiver A nullable value to convert to a [List].
 * @return A list containing the value if not `null`, or an empty list if `null`.
 */
fun <T : Any> T?.asListOrEmpty(): List<T> =
    if (this == null) emptyList() else listOf(this)
