/*
 * Adds spacing around category cells laid out in two columns.
 */
package app.ui.categories

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategorySpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        val position = parent.getChildAdapterPosition(view)
        // Even positions get half the gap on the right and odd ones on the left, so space 16
        // leaves 8 + 8 between neighbours.
        if (position % 2 == 0) {
            outRect.right = space / 2
        } else {
            outRect.left = space / 2
        }
    }
}
