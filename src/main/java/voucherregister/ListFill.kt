/*
 * Calls add count times, so a count of zero or less adds nothing.
 */
package voucherregister

/**
 * Appends [count] copies of [value] to the list, e.g. the empty slots of a confirmation code.
 */
fun <T> MutableList<T>.fill(count: Int, value: T) {
    repeat(count) { add(value) }
}
