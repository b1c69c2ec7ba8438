/*
 * Mutable integer counter that accumulates signed deltas into count.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
    fun add(i: Int) {
        count += i
    }
}
