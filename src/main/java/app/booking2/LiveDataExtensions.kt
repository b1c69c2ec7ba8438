package app.booking2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.setValueSafely

/**
 * Combines two LiveData sources into a single LiveData of pairs.
 * The resulting LiveData emits a pair of the latest values whenever either source emits,
 * as long as both latest values are non-null.
 *
 * @param a The first LiveData source.
 * @param b The second LiveData source.
 * @return A LiveData that emits pairs of values from the two sources.
 */
fun <A, B> combine(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    // Latest values live in the closure, one pair per call, so separate combine calls never share
    // state.
    var latestA: A? = null
    var latestB: B? = null
    result.addSource(a) { a -> latestA = a; emitPairIfReady(latestA, latestB, result) }
    result.addSource(b) { b -> latestB = b; emitPairIfReady(latestA, latestB, result) }
    return result
}

/**
 * Nothing is emitted until both sources have delivered a non-null value; a later null from either
 * source holds back emissions until it is non-null again.
 */
private fun <A, B> emitPairIfReady(a: A?, b: B?, result: MediatorLiveData<Pair<A, B>>) {
    if (a != null && b != null) result.setValueSafely(a to b)
}

/**
 * A private sentinel unequal to every key, so the first value always passes even when its key is
 * null.
 */
private val notSet = Any()

fun <T> LiveData<T>.distinctUntilChanged() = distinctUntilChangedBy( func = { it })

/**
 * By default, [LiveData.distinctUntilChanged] uses [Object.equals] to compare visible values.
 * This method can be used to compare by a given key instead.
 * @param func - The key to use for comparison
 */
fun <T, K> LiveData<T>.distinctUntilChangedBy(func: (T) -> K): LiveData<T> {
    // The key state is captured once per returned LiveData, so each call filters independently.
    var lastValue: Any? = notSet
    return filter {
        val next = func(it)
        val result = next != lastValue
        if (result) lastValue = next
        result
    }
}

fun <T> LiveData<T>.filter(func: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    // Values that fail the predicate are dropped, so the result keeps its previous value.
    result.addSource(this) { if (func(it)) result.value = it }
    return result
}
