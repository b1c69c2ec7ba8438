/*
 * Extends the vertical linear layout manager so that, after every real layout pass and every
 * scroll that moved, it works out which header row should be pinned. The list and a header
 * view-holder provider are held only between attach and detach. While attached, updateHeader finds
 * the header at or above the first visible row and binds it into a holder from the provider when
 * the header changed. It then adds that holder's view to the list's parent and offsets it so the
 * next header can push it out. detachHeader removes the pinned view and clears the cached
 * position, so it must also run on detach.
 */
package com.norvino.beneficiary.core.view.stickyheaders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import header.HeaderItem
import stickyheader.ItemsProvider

/**
 * Vertical list that keeps the current header row pinned at its top: the last row at or above the
 * first visible one whose item (from [itemsProvider]) is a [HeaderItem], once that row has
 * scrolled past the top. The next header pushes it up as it arrives. The pinned copy is a view
 * holder of the adapter, drawn over the list in the list's parent; it casts a shadow only when
 * [isHeaderElevated].
 */
class StickyLayoutManager(
    context: Context,
    private val itemsProvider: ItemsProvider,
    private val isHeaderElevated: Boolean = true,
) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    private var recyclerView: RecyclerView? = null
    private var headerProvider: HeaderViewHolderProvider? = null
    /**
     * The view currently added to the parent as the pinned header, and the adapter position last
     * bound into it; detachHeader resets both together.
     */
    private var headerView: View? = null
    private var headerPosition = RecyclerView.NO_POSITION

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        headerProvider = HeaderViewHolderProvider.RecyclerViewHeaderProvider(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        detachHeader()
        recyclerView = null
        headerProvider = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Positions during a pre-layout pass are temporary, so the header is recomputed only on
        // the real pass.
        if (!state.isPreLayout) updateHeader()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // When nothing moved, for example at the end of the list, the pinned header cannot have
        // changed.
        if (scrolled != 0) updateHeader()
        return scrolled
    }

    /**
     * getOrNull makes an out-of-range position count as a non-header instead of throwing.
     */
    private fun isHeader(position: Int): Boolean = itemsProvider.getItems().getOrNull(position) is HeaderItem

    private fun updateHeader() {
        val list = recyclerView ?: return
        val first = findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            detachHeader()
            return
        }
        // Walks backward from the first visible row; e.g. with first = 7 and headers at 0 and 5,
        // this gives 5.
        val position = (first downTo 0).firstOrNull { isHeader(it) }
        // If the view is not found, 0 treats it as sitting at the top, so a header that is itself
        // the first row is not pinned.
        val firstTop = findViewByPosition(first)?.top ?: 0
        // The row itself is on screen at the top: nothing needs pinning.
        if (position == null || (position == first && firstTop >= 0)) {
            detachHeader()
            return
        }
        // With no provider (not attached) or no holder, the method returns and leaves any
        // previously pinned view as it was.
        val holder = headerProvider?.getHeaderViewHolder(position) ?: return
        val view = holder.itemView
        // Rebinding only for a new holder or a new position avoids binding on every scroll frame.
        // The unchecked cast lets the provider's holder go to the adapter's typed
        // onBindViewHolder.
        if (view !== headerView || position != headerPosition) {
            @Suppress("UNCHECKED_CAST")
            (list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder>)?.onBindViewHolder(holder, position)
            headerPosition = position
        }
        attachHeader(view, list)

        // The next header, once it reaches the pinned one, pushes it up.
        var offset = 0
        val last = findLastVisibleItemPosition()
        // Push-up example: a pinned header 60 px high with the next header's top at 40 gives an
        // offset of -20, so its bottom meets the next header.
        if (last != RecyclerView.NO_POSITION && first + 1 <= last) {
            (first + 1..last).firstOrNull { isHeader(it) }?.let { findViewByPosition(it) }?.let { next ->
                if (next.top < view.height) offset = next.top - view.height
            }
        }
        // The view is a child of the list's parent, not of the list, so the list's left and top
        // are added to place it over the list.
        view.translationX = list.left.toFloat()
        view.translationY = (list.top + offset).toFloat()
    }

    private fun attachHeader(view: View, list: RecyclerView) {
        // A different view replaces the old one, which is removed from the parent first.
        if (headerView !== view) detachHeader()
        if (view.parent == null) {
            // When the list has no ViewGroup parent nothing is added, and headerView stays unset.
            val parent = list.parent as? ViewGroup ?: return
            // Converts dp to pixels with the screen density; e.g. 4 dp at density 2.5 gives 10 px.
            view.elevation = if (isHeaderElevated) ELEVATION_DP * view.resources.displayMetrics.density else 0f
            // Width matches the list so the pinned copy lines up with the rows below it; height
            // wraps its content.
            parent.addView(view, ViewGroup.LayoutParams(list.width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        view.visibility = View.VISIBLE
        headerView = view
    }

    private fun detachHeader() {
        headerView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        headerView = null
        headerPosition = RecyclerView.NO_POSITION
    }

    private companion object {
        /**
         * Shadow height in dp, used only when isHeaderElevated.
         */
        const val ELEVATION_DP = 4f
    }
}
