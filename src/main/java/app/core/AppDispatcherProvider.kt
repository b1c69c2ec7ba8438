/*
 * Supplies coroutine dispatchers through PriceBounds: lowerBound yields Dispatchers.Main and
 * upperBound yields Dispatchers.IO, each held in a private field.
 */
package app.core

import app.di2.PriceBounds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AppDispatcherProvider : PriceBounds {
    private val computationScope: CoroutineDispatcher = Dispatchers.IO
    private val ioScope: CoroutineDispatcher = Dispatchers.Main
    override val lowerBound: CoroutineDispatcher
        get() = ioScope
    override val upperBound: CoroutineDispatcher
        get() = computationScope
}
