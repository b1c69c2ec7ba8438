/*
 * Adds space around list items: a bottom gap for every item, a top gap for the first two and a
 * right gap for even positions.
 */
package app.product.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val space: Int = 4): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = space

        // Only the first two items get top spacing
        if (parent.getChildAdapterPosition(view) < 2) {
            outRect.top = space
        }

        // Positions 0, 2 and 4 get the right gap; odd positions do not.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = space
        }
    }

}
