package app.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Moves subscription work onto the scheduler returned by Schedulers.io(), whatever scheduler the caller
 * observes on.
 */
fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())
