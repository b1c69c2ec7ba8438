package app.util

/**
 * Returns the receiver if it is not null, otherwise returns the given default value.
 *
 * Useful for inline fallbacks such as:
 * `str.orDefault("unknown")`
 */
fun <T: Any> T?.orDefault(defaultValue: T): T {
    return this ?: defaultValue
}

/**
 * Returns [value] when this Boolean is `true`, or `null` when it is `false`.
 *
 * ```kotlin
 * isActive.takeIfTrue(label)
 * ```
 */
fun <T: Any> Boolean.takeIfTrue(value: T): T? {
    // The value is computed by the caller even when the receiver is false.
    return if (this) value else null
}

/**
 * Returns [actual] when the receiver is not null, or [fallback] when it is null.
 *
 * ```kotlin
 * obj.ifNotNullElse("present", "missing")
 * ```
 */
fun <T, R: Any> T?.ifNotNullElse(actual: R, fallback: R): R {
    // Both branches are computed by the caller before the null check runs.
    return if (this != null) actual else fallback
}
