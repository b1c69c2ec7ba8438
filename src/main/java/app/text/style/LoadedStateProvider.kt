/*
 * Declares one method that returns a Boolean Compose State signalling that loading has finished.
 */
package app.text.style

import androidx.compose.runtime.State

interface LoadedStateProvider {
    fun getLoadedState(): State<Boolean>
}
