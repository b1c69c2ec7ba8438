/*
 * Reserves a gap below certain search-result rows and draws a divider drawable into it. The rows
 * that get one are popular-location rows and location rows whose next item is not another
 * location. getItemOffsets and onDraw both go through getViewTypes, which reads the row's view
 * type and the next row's type from the adapter. They then call runIfLocationItem, which decides
 * whether the row qualifies. The divider is loaded once from the context, and its intrinsic height
 * sets the gap size.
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

class DividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? =
        ContextCompat.getDrawable(context, DrawableIds.shape_white_rectangle)

    /**
     * Returns null when the list has no adapter or the view has no bound position.
     */
    private fun getViewTypes(parent: RecyclerView, view: View): ViewTypeWrapper? {
        val adapter = parent.adapter ?: return null
        val position: Int = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return null
        val currentViewType = adapter.getItemViewType(position)

        // The next type becomes null if reading position + 1 throws. A location row then counts as
        // the last one in its group.
        val nextViewType: Int? = try {
            adapter.getItemViewType(position + 1)
        } catch (e: Exception) {
            null
        }

        return ViewTypeWrapper(
            currentViewType = currentViewType,
            nextViewType = nextViewType
        )
    }

    // Runs the action for the last item of a location group and for popular locations; returns null otherwise.
    private fun ViewTypeWrapper.runIfLocationItem(action: () -> Unit): Unit? {
        val viewTypeWrapper = this
        val isLastLocationItem =
            viewTypeWrapper.currentViewType == SearchResultType.LOCATION.id &&
                (viewTypeWrapper.nextViewType == null || viewTypeWrapper.currentViewType != viewTypeWrapper.nextViewType)
        val isPopularLocation =
            viewTypeWrapper.currentViewType == SearchResultType.POPULAR_LOCATIONS.id

        if (isLastLocationItem || isPopularLocation) {
            // Returns Unit for qualifying rows, so a caller's ?: fallback runs only for the rows
            // that are skipped.
            return action.invoke()
        }
        return null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewTypeWrapper = getViewTypes(parent = parent, view = view) ?: return

        // Qualifying rows get a bottom inset equal to the divider's intrinsic height, or 0 if it
        // failed to load. All other rows are reset to zero insets.
        viewTypeWrapper.runIfLocationItem {
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        } ?: outRect.set(0, 0, 0, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val length = parent.childCount
        for (i in 0 until length) {
            val child = parent.getChildAt(i) ?: continue
            val viewTypeWrapper = getViewTypes(parent = parent, view = child) ?: continue
            // mutate lets setBounds change this drawable without affecting other drawables loaded
            // from the same resource.
            val d = divider?.mutate() ?: continue

            viewTypeWrapper.runIfLocationItem {
                val bounds = Rect()
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The span from the child's bottom edge to the bottom of its decorated bounds is
                // exactly the gap reserved in getItemOffsets.
                d.setBounds(bounds.left, child.bottom, bounds.right, bounds.bottom)
                d.draw(canvas)
            }
        }

        canvas.restore()
    }

    data class ViewTypeWrapper(
        val currentViewType: Int,
        val nextViewType: Int?
    )
}
