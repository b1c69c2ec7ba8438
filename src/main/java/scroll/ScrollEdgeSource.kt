/*
 * Implementers supply only view, isAtTop and isAtBottom. The default methods map these onto the
 * overscroll adapter calls, start to top and end to bottom, so callers pass any implementer
 * straight to an overscroll decorator.
 */
package scroll

import android.view.View
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

/**
 * A scrolling view that can tell whether its content is at the top or at the bottom edge; as an
 * overscroll-decor adapter, the start and end edges are the top and bottom.
 */
interface ScrollEdgeSource : IOverScrollDecoratorAdapter {
    fun view(): View

    fun isAtTop(): Boolean

    fun isAtBottom(): Boolean

    override fun getView(): View = view()

    override fun isInAbsoluteStart(): Boolean = isAtTop()

    override fun isInAbsoluteEnd(): Boolean = isAtBottom()
}
