package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Delivers the result, or rethrows the error, no earlier than timeToWait after subscription.
fun <T : Any> Single<T>.retryWithDelay(
    timeToWait: Long = 1000,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
): Single<T> =
    Single.zip(
        map(Success).onErrorReturn { DataHolder<Any>(throwable = it) },
        Single.timer(timeToWait, timeUnit)
    ) { t, l -> t }
        .map(Unwrap) as Single<T>

/**
 * Same as the Completable overload, but keeps the item type of the Single.
 */
fun <T : Any> Single<T>.subscribeOnIo(): Single<T> = subscribeOn(Schedulers.io())
