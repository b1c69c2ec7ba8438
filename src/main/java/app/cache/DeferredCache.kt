/*
 * Keeps Deferred results of any type in a thread-safe map keyed by string.
 */
package app.cache

import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

class DeferredCache {
    private val deferreds = ConcurrentHashMap<String, Deferred<*>>()
}
