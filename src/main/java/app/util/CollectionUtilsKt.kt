package app.util

/**
 * Returns the index of [element] in this collection or `null` if not found.
 *
 * Unlike `indexOf()`, which returns `-1` for missing elements, the "not found"
 * case is reported as `null`.
 *
 * ### Examples
 * ```kotlin
 * val names = listOf("Rex", "Max", "Luna")
 * val index = names.indexOfOrNull("Max") // Returns 1
 *
 * val notFound = names.indexOfOrNull("Bob") // Returns null
 * ```
 *
 * @receiver The collection to search in.
 * @param element The element to find.
 * @return The index of [element] (0-based) or `null` if not found.
 *
 * @see indexOf
 */
fun <T> Iterable<T>.indexOfOrNull(element: T): Int? {
    // indexOf uses equals and returns the first match, so with duplicates the lowest index is
    // reported.
    val i = indexOf(element)
    return if (i == -1) null else i
}
