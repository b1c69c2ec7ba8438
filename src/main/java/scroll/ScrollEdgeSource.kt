package scroll

import android.view.View

/**
 * A scrolling view that can tell whether its content is at the top or at the bottom edge.
 */
interface ScrollEdgeSource {
    fun view(): View

    fun isAtTop(): Boolean

    fun isAtBottom(): Boolean
}
