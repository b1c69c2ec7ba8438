/*
 * Adds the gap through item offsets, converting dp to pixels with the display density.
 */
package f00

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical gap of [spaceInDp] dp below every row but the last.
 */
class SpacingDecoration(
    private val spaceInDp: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A row being removed reports NO_POSITION and gets no gap. With 4 rows, positions 0 to 2
        // get the gap and position 3 does not.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            // The conversion truncates, so 5dp at density 2.75 gives 13px, not 13.75.
            outRect.bottom = (spaceInDp * view.resources.displayMetrics.density).toInt()
        }
    }
}
