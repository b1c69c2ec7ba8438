/*
 * Exposes Dispatchers.Main as a single shared CoroutineDispatcher value.
 */
package app.text.style

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineScopes {
    val getScope: CoroutineDispatcher = Dispatchers.Main
}
