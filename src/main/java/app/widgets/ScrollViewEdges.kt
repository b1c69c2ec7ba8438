/*
 * Reports whether a NestedScrollView sits at its top or bottom edge, meaning it cannot scroll
 * further that way: -1 checks upward, 1 downward.
 */
package app.widgets

import android.view.View
import androidx.core.widget.NestedScrollView
import scroll.ScrollEdgeSource

class ScrollViewEdges(
    private val scrollView: NestedScrollView,
) : ScrollEdgeSource {
    override fun view(): View = scrollView

    override fun isAtTop(): Boolean = !scrollView.canScrollVertically(-1)

    override fun isAtBottom(): Boolean = !scrollView.canScrollVertically(1)
}
