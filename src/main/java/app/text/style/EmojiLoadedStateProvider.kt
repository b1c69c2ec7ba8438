/*
 * Reports as Compose State whether EmojiCompat has finished loading. Once EmojiCompat is
 * configured, the provider builds one state: a fixed true state when loading is already done, or a
 * mutable false state that a registered init callback sets to true. Until configuration it returns
 * the shared false state and checks again on every call.
 */
package app.text.style

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

internal class EmojiLoadedStateProvider : LoadedStateProvider {
    /**
     * Built eagerly only if EmojiCompat is already configured at construction; otherwise left null
     * for getLoadedState to fill in later.
     */
    private var loadedState: State<Boolean>? = if (EmojiCompat.isConfigured()) createLoadedState() else null

    private fun createLoadedState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // A loadState equal to 1 yields a permanent true state, and no callback is registered.
        return if (emojiCompat.loadState == 1) {
            BooleanState(true)
        } else {
            val mutable = mutableStateOf(false)
            // The callback later replaces loadedState, so later callers get a fixed state instead
            // of this mutable one.
            emojiCompat.registerInitCallback(EmojiInitCallback(mutable, this))
            mutable
        }
    }

    override fun getLoadedState(): State<Boolean> {
        return loadedState ?: if (EmojiCompat.isConfigured()) {
            createLoadedState().also { loadedState = it }
        } else {
            LoadedStates.getFalseState()
        }
    }

    class EmojiInitCallback(
        private val state: MutableState<Boolean>,
        private val provider: EmojiLoadedStateProvider
    ) : EmojiCompat.InitCallback() {
        override fun onFailed(throwable: Throwable?) {
            // The mutable state handed out earlier stays false; new callers get the shared false
            // state.
            provider.loadedState = LoadedStates.getFalseState()
        }

        override fun onInitialized() {
            state.value = true
            provider.loadedState = BooleanState(true)
        }
    }
}
