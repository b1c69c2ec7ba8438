package app.rx

import f40.q
import java.util.concurrent.TimeUnit

/**
 * Passes only the first item in each window; later items within 2000 ms by default are dropped.
 */
fun <T> q<T>.throttleFirst2(throttleTime: Long = 2000): q<T> =
    this.throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
