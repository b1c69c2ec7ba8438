package timing

import clock.Clock

/**
 * Runs [code] and returns how long it took, in milliseconds.
 */
fun measureMillis(code: () -> Unit): Double {
    return timeInvocation(code).second
}

/**
 * Runs [code] and returns its result together with the elapsed time in milliseconds.
 */
fun <T> measureWithResult(code: () -> T): Pair<T, Double> {
    return timeInvocation(code)
}

/**
 * Both clock readings bracket only the call to code, so the measured span excludes building the
 * Pair and the unit conversion.
 */
private fun <T> timeInvocation(code: () -> T): Pair<T, Double> {
    val clock = Clock
    val start = clock.nanoTime()
    val result = code()
    val end = clock.nanoTime()
    // nanoseconds to milliseconds
    return Pair(result, (end - start) / 1000000.0)
}
