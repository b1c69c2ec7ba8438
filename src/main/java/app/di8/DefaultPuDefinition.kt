/*
 * Registers a single DeferredCache, so every injection point shares one instance.
 */
package app.di8

import app.cache.DeferredCache
import org.koin.dsl.module

val riskPredictionModule = module { single { DeferredCache() } }
