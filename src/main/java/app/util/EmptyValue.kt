package app.util

/**
 * Singleton no-value marker that inherits the never-equal comparison.
 */
object EmptyValue: NoValueBase()
