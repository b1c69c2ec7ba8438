package app.rx

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Passes only the first item in each window; later items within 2000 ms by default are dropped.
 */
fun <T : Any> Observable<T>.throttleFirst2(throttleTime: Long = 2000): Observable<T> =
    this.throttleFirst(throttleTime, TimeUnit.MILLISECONDS)

/**
 * The same for an RxJava 2 stream (the view click streams).
 */
fun <T : Any> io.reactivex.Observable<T>.throttleFirst2(throttleTime: Long = 2000): io.reactivex.Observable<T> =
    this.throttleFirst(throttleTime, TimeUnit.MILLISECONDS)
