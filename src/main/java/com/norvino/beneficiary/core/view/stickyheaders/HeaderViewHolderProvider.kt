/*
 * Supplies a sticky-header view holder, creating it from the adapter only when the header's view
 * type changes and otherwise reusing the cached one.
 */
package com.norvino.beneficiary.core.view.stickyheaders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface HeaderViewHolderProvider {
    fun getHeaderViewHolder(headerPositionToShow: Int): RecyclerView.ViewHolder?
    class RecyclerViewHeaderProvider(private val recyclerView: RecyclerView) :
        HeaderViewHolderProvider {
        private var headerViewHolder: RecyclerView.ViewHolder? = null
        // Starts at -1 so the first call creates a holder; a null adapter resets this to -1 and
        // the holder to null.
        private var headerViewType: Int = -1

        override fun getHeaderViewHolder(headerPositionToShow: Int): RecyclerView.ViewHolder? {
            // Only create a new header view holder when the view type of the header changes
            if (recyclerView.adapter == null || headerViewType != recyclerView.adapter?.getItemViewType(
                    headerPositionToShow
                )
            ) {
                headerViewType = recyclerView.adapter?.getItemViewType(headerPositionToShow) ?: -1
                // The cast needs the RecyclerView to have a ViewGroup parent, and the new holder
                // is not bound here.
                headerViewHolder = recyclerView.adapter?.createViewHolder(recyclerView.parent as ViewGroup, headerViewType)
            }
            return headerViewHolder
        }
    }
}
