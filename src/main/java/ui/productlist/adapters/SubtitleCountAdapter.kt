/*
 * Header adapter that always shows one row with a fixed subtitle and a total count. updateCount
 * stores the new count and sends it as a String payload, so only the count text is rewritten. A
 * full bind uses the stored subtitle and count.
 */
package ui.productlist.adapters

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class SubtitleCountAdapter(
    private val subtitle: String,
    private var totalCount: String = ""
) : LoadStateAdapter<TotalCountViewHolder>() {

    override fun onBindViewHolder(holder: TotalCountViewHolder, loadState: LoadState) {
        holder.bind(subtitle, totalCount)
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    /**
     * The first payload is assumed to be the String sent by updateCount. Without payloads,
     * LoadStateAdapter's position overload routes back to the load-state bind.
     */
    override fun onBindViewHolder(holder: TotalCountViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            with(payloads.first() as String) {
                holder.setTotalCount(this)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): TotalCountViewHolder {
        return TotalCountViewHolder.create(parent)
    }

    /**
     * Same id as ProductListAdapter.InfoTotalCount.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return InfoTotalCount
    }

    fun updateCount(count: String) {
        totalCount = count
        notifyItemChanged(0, totalCount)
    }

    companion object {
        const val InfoTotalCount = 111
    }
}
