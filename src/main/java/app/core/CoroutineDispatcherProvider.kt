package app.core

import app.di2.PriceBounds

/**
 * The dispatcher provider handed to the state view models: the same interface as [PriceBounds].
 */
typealias CoroutineDispatcherProvider = PriceBounds
