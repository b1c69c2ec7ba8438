/*
 * Adds space above header and no-results rows in search results and fills that space with a
 * background drawable. getItemOffsets sets the top inset to space pixels, which defaults to 20.
 * onDraw then paints the drawable over the same inset for each such row.
 */
package app.list.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.search.SearchResultType

class HeaderSpacingDecoration(context: Context, private val space: Int = 20) :
    RecyclerView.ItemDecoration() {

    private var background: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_background_color)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Without an adapter, the type falls back to NO_POSITION instead of failing.
        val viewType =
            parent.adapter?.getItemViewType(position) ?: RecyclerView.NO_POSITION

        if (viewType == SearchResultType.HEADER.id || viewType == SearchResultType.NO_RESULTS.id) {
            // Only the top edge is set, so the other edges keep the values outRect already had.
            outRect.top = space
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val adapter = parent.adapter ?: return

        val length = parent.childCount
        for (i in 0 until length) {
            val child = parent.getChildAt(i)

            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val viewType = adapter.getItemViewType(position)
            // mutate keeps setBounds from changing other drawables that share this resource's
            // state.
            val d = background?.mutate() ?: continue
            if (viewType == SearchResultType.HEADER.id || viewType == SearchResultType.NO_RESULTS.id) {
                val bounds = Rect()
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The area from the top of the decorated bounds down to the child's top is the
                // space inset added above.
                d.setBounds(bounds.left, bounds.top, bounds.right, child.top)
                d.draw(canvas)
            }
        }

        canvas.restore()
    }
}
