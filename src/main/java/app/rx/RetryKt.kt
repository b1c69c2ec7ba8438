package app.rx

import f40.u_2
import f50.a_2
import java.util.concurrent.TimeUnit

// Delivers the result, or rethrows the error, no earlier than timeToWait after subscription.
fun <T> u_2<T>.retryWithDelay(
    timeToWait: Long = 1000,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
): u_2<T> =
    u_2.zip(
        map(Success).onErrorReturn { DataHolder(throwable = it) },
        u_2.timer(timeToWait, timeUnit)
    ) { t, l -> t }
        .map(Unwrap) as u_2<T>

/**
 * Same as the b_2 overload, but keeps the item type of u_2.
 */
fun <T> u_2<T>.subscribeOnIo(): u_2<T> = subscribeOn(a_2.b())
