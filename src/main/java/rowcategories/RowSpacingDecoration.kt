/*
 * Every item, the last one included, gets the same bottom offset; the other sides stay at zero.
 */
package rowcategories

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap of [space] pixels below every row of a vertical list.
 */
class RowSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
