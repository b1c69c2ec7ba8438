/*
 * Forwards every loaded-state query to one EmojiLoadedStateProvider, created when this object is
 * first initialized.
 */
package app.text.style

import androidx.compose.runtime.State

object LoadedStateDelegate : LoadedStateProvider {
    private var delegate: LoadedStateProvider = EmojiLoadedStateProvider()

    override fun getLoadedState(): State<Boolean> = delegate.getLoadedState()
}
