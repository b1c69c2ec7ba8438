package app.util

/**
 * Executes the given block when three values are all non-null.
 *
 * The values are passed to [block] as their non-null types.
 *
 * ### Examples
 * ```
 * letIfAllNotNull3(a, b, c) { x, y, z ->
 *  x + y + z
 * }
 * ```
 * @param first The value needed to be checked to not be Null
 * @param second The value needed to be checked to not be Null
 * @param third The value needed to be checked to not be Null
 * @param block the block to be executed
 * @return The block result or null if any argument is null
 */
fun <T1, T2, T3, R> letIfAllNotNull3(
    first: T1?,
    second: T2?,
    third: T3?,
    block: (T1, T2, T3) -> R
): R? {
    // Only null is rejected; empty strings, zero and false still run the block.
    return if (first != null && second != null && third != null) {
        block(first, second, third)
    } else {
        // A null result is also returned when the block itself returns null, so callers cannot
        // tell the two cases apart.
        null
    }
}

/**
 * Executes the given block when two values are all non-null.
 *
 * The values are passed to [block] as their non-null types.
 *
 * ```
 * letIfAllNotNull2(a, b) { x, y ->
 *  x + y
 * }
 * ```
 * @param first The value needed to be checked to not be Null
 * @param second The value needed to be checked to not be Null
 * @param block the block to be executed
 * @return The block result or null if any argument is null
 */
fun <T1, T2, R> letIfAllNotNull2(
    first: T1?,
    second: T2?,
    block: (T1, T2) -> R
): R? {
    // Only null is rejected; empty strings, zero and false still run the block.
    return if (first != null && second != null) {
        block(first, second)
    } else {
        // A null result is also returned when the block itself returns null, so callers cannot
        // tell the two cases apart.
        null
    }
}
