package app.di2

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both ends of a dispatcher range, each as a CoroutineDispatcher.
 */
interface PriceBounds {
    val lowerBound: CoroutineDispatcher
    val upperBound: CoroutineDispatcher
}
