/*
 * Routes monotonic time reads through System.nanoTime behind one object.
 */
package clock

/**
 * Monotonic time source for measuring elapsed time; its readings are only meaningful as
 * differences, not as the time of day.
 */
object Clock {
    fun nanoTime(): Long = System.nanoTime()
}
