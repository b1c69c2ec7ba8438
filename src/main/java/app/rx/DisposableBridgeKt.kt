package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds an RxJava 2 subscription (e.g. on view clicks) to an RxJava 3 container: disposing or
 * clearing the container disposes the subscription.
 */
fun io.reactivex.disposables.Disposable.addTo(compositeDisposable: CompositeDisposable): io.reactivex.disposables.Disposable =
    apply { compositeDisposable.add(Disposable.fromAction(::dispose)) }
