/*
 * Paints divider strips only around items whose adapter view type equals viewType, and spaces
 * those items by their rank among matching items rather than by adapter position. The ranks come
 * from typedPositions, a cached list of matching adapter positions. The cache is rebuilt when the
 * adapter's item count differs from lastCount, and an observer registered in init forces that
 * rebuild by setting lastCount to -1 on any data change. getItemOffsets uses the rank for insets:
 * the first two matches get a top inset, even ranks get a right inset, and all get a bottom inset.
 * onDraw skips the cache and tests the view type directly for each visible child.
 */
package app.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TypedDividerDecoration(
    private val drawable: Drawable,
    private val adapter: RecyclerView.Adapter<*>,
    private val viewType: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Each constant gives the strip between a child's decorated bounds with margins and its own
     * border on one side.
     */
    private enum class Edge {
        VERTICAL_LEFT {
            override fun getBounds(parent: RecyclerView, child: View): Rect {
                val boundsWithMargins = Rect().apply { parent.getDecoratedBoundsWithMargins(child, this) }
                return Rect(boundsWithMargins.left, boundsWithMargins.top, child.left, boundsWithMargins.bottom)
            }
        },
        HORIZONTAL_TOP {
            override fun getBounds(parent: RecyclerView, child: View): Rect {
                val boundsWithMargins = Rect().apply { parent.getDecoratedBoundsWithMargins(child, this) }
                return Rect(boundsWithMargins.left, boundsWithMargins.top, boundsWithMargins.right, child.top)
            }
        },
        VERTICAL_RIGHT {
            override fun getBounds(parent: RecyclerView, child: View): Rect {
                val boundsWithMargins = Rect().apply { parent.getDecoratedBoundsWithMargins(child, this) }
                return Rect(child.right, boundsWithMargins.top, boundsWithMargins.right, boundsWithMargins.bottom)
            }
        },
        HORIZONTAL_BOTTOM {
            override fun getBounds(parent: RecyclerView, child: View): Rect {
                val boundsWithMargins = Rect().apply { parent.getDecoratedBoundsWithMargins(child, this) }
                return Rect(boundsWithMargins.left, child.bottom, boundsWithMargins.right, boundsWithMargins.bottom)
            }
        };

        abstract fun getBounds(parent: RecyclerView, child: View): Rect
    }

    private fun Canvas.drawSide(parent: RecyclerView, child: View, edge: Edge) {
        val shapePainter = drawable.mutate()
        shapePainter.bounds = edge.getBounds(parent, child)
        shapePainter.draw(this)
    }

    /**
     * Adapter item count the cache was built for; -1 marks it stale because itemCount can never be
     * negative.
     */
    private var lastCount = 0
    /**
     * Matching adapter positions in the order found; an item's rank is its index here.
     */
    private var typedPositions = mutableListOf<Int>()

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every notification invalidates, because view types can change without the item count
            // changing.
            override fun onChanged() { lastCount = -1 }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { lastCount = -1 }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { lastCount = -1 }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { lastCount = -1 }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { lastCount = -1 }
        })
    }
    /**
     * Returns the item's rank among matching items, or null when the item does not match; the
     * cache is rebuilt whenever the adapter's data changes.
     */
    private fun indexOfTypedItem(position: Int): Int? {
        val currentCount = adapter.itemCount
        // Rebuild cache on item count change
        if (currentCount != lastCount) {
            lastCount = currentCount
            typedPositions.clear()
            // A rebuild queries the view type of every adapter item once.
            for (i in 0 until currentCount) {
                if (matchesViewType(i)) {
                    typedPositions += i
                }
            }
        }

        // Include items that were added
        if (typedPositions.indexOf(position) == -1) {
            // matchesViewType rejects NO_POSITION, so -1 is never added to the cache.
            if (matchesViewType(position)) {
                typedPositions = (typedPositions + position).toMutableList()
            }
        }

        // Example: with cache [2, 5, 6], position 6 has rank 2 and position 3 gives null.
        return typedPositions.indexOf(position).takeIf {
            it != -1
        }
    }

    private fun matchesViewType(index: Int): Boolean {
        // Views being removed report NO_POSITION, and this guard keeps -1 away from
        // getItemViewType.
        if (index == RecyclerView.NO_POSITION) return false
        val itemViewType = adapter.getItemViewType(index)
        return itemViewType == viewType
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // A non-matching or unpositioned item leaves outRect as it was passed in.
        indexOfTypedItem(adapterPosition)?.let { index ->
            val topOffset = when (index) {
                // Example: ranks 0 and 1 get the drawable's height on top, and rank 4 gets 0.
                0, 1 -> drawable.intrinsicHeight
                else -> 0
            }
            // Even ranks also reserve the drawable's width on the right, so rank 4 gets it and
            // rank 5 does not.
            if (index % 2 == 0) {
                outRect.set(0, topOffset, drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                outRect.set(0, topOffset, 0, drawable.intrinsicHeight)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        canvas.save()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The check uses the view type directly, because drawing needs no rank.
            val isTargetViewHolder = matchesViewType(parent.getChildAdapterPosition(child))
            if (isTargetViewHolder) {
                // Draw outline
                canvas.drawSide(parent, child, Edge.HORIZONTAL_TOP)
                canvas.drawSide(parent, child, Edge.HORIZONTAL_BOTTOM)
                // An odd-ranked item has no reserved right offset, so this strip is only as wide
                // as its right margin.
                canvas.drawSide(parent, child, Edge.VERTICAL_RIGHT)
            }
        }

        canvas.restore()
    }
}
