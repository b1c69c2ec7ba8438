package app.longid

/**
 * Functional interface designed to return a [Long] value.
 */
interface LongValueSource : () -> Long
