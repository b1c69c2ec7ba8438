/*
 * Paints one drawable as divider strips around every RecyclerView item and reserves the space for
 * them. getItemOffsets insets each item by the drawable's intrinsic height at top and bottom, and
 * by its intrinsic width on the right only for even adapter positions. onDraw then fills the top,
 * bottom and right strips of each visible child. Each strip's rectangle is the gap between the
 * child's decorated bounds with margins and the child's own edge on that side, so its size follows
 * the offsets reserved earlier.
 */
package app.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    private val drawable: Drawable,
) : RecyclerView.ItemDecoration() {

    /**
     * Each constant maps a child to the strip between its decorated bounds, which include these
     * offsets and margins, and its own border on one side.
     */
    private enum class SimpleEdge {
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

    private fun Canvas.drawSide(parent: RecyclerView, child: View, edge: SimpleEdge) {
        // The same drawable is reused for every strip, so its bounds are reassigned right before
        // each draw.
        val shapePainter = drawable.mutate()
        shapePainter.bounds = edge.getBounds(parent, child)
        shapePainter.draw(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: position 4 gets a right inset and position 3 does not. Kotlin gives -1 % 2 ==
        // -1, so a view with NO_POSITION takes the else branch.
        if (position % 2 == 0) { // left
            // Top and bottom both take the drawable's height, so two stacked items are separated
            // by twice that height.
            outRect.set(0, drawable.intrinsicHeight, drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            outRect.set(0, drawable.intrinsicHeight, 0, drawable.intrinsicHeight)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        canvas.save()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Draw outline
            canvas.drawSide(parent, child, SimpleEdge.HORIZONTAL_TOP)
            canvas.drawSide(parent, child, SimpleEdge.HORIZONTAL_BOTTOM)
            // For odd positions no right offset is reserved, so this rectangle is only as wide as
            // the child's right margin.
            canvas.drawSide(parent, child, SimpleEdge.VERTICAL_RIGHT)
        }

        canvas.restore()
    }
}
