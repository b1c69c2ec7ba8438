/*
 * Puts spacing between adjacent children of a list, with the width given in dp and converted to
 * pixels.
 */
package app.list.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(
    private val context: Context,
    private val spaceInDp: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Recomputed on each read as dp × densityDpi / 160, truncated. For example, 8 dp at 480 dpi
     * gives 24.
     */
    private val spacingPx: Int
        get() {
            val densityDpi = context.resources.displayMetrics.densityDpi.toFloat()
            val baseDpi = 160f
            val densityMultiplier = densityDpi / baseDpi
            return (spaceInDp * densityMultiplier).toInt()
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Index among the attached children: all but the last child get right spacing and all but
        // the first get left spacing. A value of -1 matches neither range.
        val currentPosition = parent.indexOfChild(view)
        if (currentPosition in 0..parent.childCount - 2) {
            outRect.right = spacingPx
        }
        if (currentPosition in 1..parent.childCount - 1) {
            outRect.left = spacingPx
        }
    }
}
