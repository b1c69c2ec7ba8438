/*
 * Shows restriction rows in a RecyclerView, either all of them or only the first three. setItems
 * stores the full list, and setExpanded copies a prefix of it into visibleItems, which every
 * count, view type and bind lookup reads. New items therefore appear only after setExpanded runs.
 */
package app.booking2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.BaseViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * RecyclerView adapter for displaying restrictions.
 * Supports collapsing/expanding to show limited items by default.
 */
class RestrictionsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * One subject is shared by every holder this adapter creates.
     */
    private val clickActions = PublishSubject.create<Any>()
    private var items: List<HeaderIndexedItem> = emptyList()
    private var visibleItems: List<HeaderIndexedItem> = emptyList()

    override fun getItemViewType(position: Int): Int {
        return when (visibleItems[position]) {
            is RestrictionInfo -> ViewType.RestrictionViewType.viewType
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ViewType.RestrictionViewType.viewType -> RestrictionViewHolder.create(parent, clickActions)
            else -> super.createViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders for items that are not RestrictionInfo are left unbound.
        when (holder) {
            is RestrictionViewHolder -> (visibleItems[position] as? RestrictionInfo)?.let(holder::bind)
        }
    }

    fun setItems(newItems: List<HeaderIndexedItem>) {
        items = newItems
    }

    /**
     * Controls whether to show all items or just a limited number.
     * @param showAll If true, shows all items. If false, shows only first 3.
     */
    fun setExpanded(showAll: Boolean) {
        val visibleCount = if (showAll) items.size else MAX_VISIBLE_ITEMS
        // take caps at the list size, so 5 items collapsed show 3 and 2 items show 2.
        visibleItems = items.take(visibleCount)
        // The whole list is redrawn because the visible prefix can change length.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    companion object {
        private const val MAX_VISIBLE_ITEMS = 3

        private sealed class ViewType(val viewType: Int) {
            object RestrictionViewType : ViewType(0)
        }
    }
}
