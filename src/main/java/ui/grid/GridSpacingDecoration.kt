/*
 * Adds even spacing around items in a grid of spanCount columns by giving each column a share of
 * the spacing on its left and right sides.
 */
package ui.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
        private val spanCount: Int,
        private val verticalSpacing: Int,
        private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30, so every inner gap and outer edge is 30. Only the first row gets a top
            // inset.
            outRect.left = verticalSpacing - column * verticalSpacing / spanCount
            outRect.right = (column + 1) * verticalSpacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing // item bottom
        } else {
            // Without edges, the same case gives 0/20, 10/10 and 20/0, keeping inner gaps at 30
            // and outer edges at zero. Every row except the first gets a top inset.
            outRect.left = column * verticalSpacing / spanCount
            outRect.right = verticalSpacing - (column + 1) * verticalSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = verticalSpacing // item top
            }
        }
    }
}
