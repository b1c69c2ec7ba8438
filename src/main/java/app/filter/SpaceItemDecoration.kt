/*
 * Spaces out RecyclerView rows by setting pixel offsets per child.
 */
package app.filter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [space] below every item and above the first one.
 */
class SpaceItemDecoration(private val space: Int = 40) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.bottom = space

        // getChildAdapterPosition gives NO_POSITION, which is -1, for a view being removed, so
        // such a view also gets the top gap.
        if (parent.getChildAdapterPosition(view) >= 1) {
            return
        }

        outRect.top = space
    }
}
