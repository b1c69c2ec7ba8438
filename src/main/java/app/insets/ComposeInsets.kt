/*
 * Holds three inset snapshots for one Compose host. Each setter only stores its argument, so the
 * callback decides when and in what order they change.
 */
package app.insets

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets as the Compose content reads them, fed by [ComposeInsetsCallback].
 *
 * [currentInsets] are the insets the window applied last (the end state of a running animation),
 * [sourceInsets] the insets the content was laid out with before it, and [insets] the value
 * dispatched to the composables, which follows every animation frame. When [visible] the content
 * handles the insets itself, so the callback consumes them and child views do not apply them again.
 */
class ComposeInsets(private val visible: Boolean = true) {

    /**
     * This value and the other two stay null until the first inset pass, so readers must handle
     * null.
     */
    var currentInsets: WindowInsetsCompat? = null
        private set

    var sourceInsets: WindowInsetsCompat? = null
        private set

    /** The dispatched insets; a Compose state, so reading composables recompose on change. */
    var insets: WindowInsetsCompat? by mutableStateOf(null)
        private set

    /**
     * Fixed at construction; it defaults to true.
     */
    fun isVisible(): Boolean = visible

    fun setCurrentInsets(insets: WindowInsetsCompat) {
        currentInsets = insets
    }

    fun updateInsets(insets: WindowInsetsCompat) {
        sourceInsets = insets
    }

    /**
     * This is the only setter that writes observed Compose state, so updating the other two
     * snapshots never triggers a recomposition.
     */
    fun dispatchInsets(insets: WindowInsetsCompat) {
        this.insets = insets
    }
}
