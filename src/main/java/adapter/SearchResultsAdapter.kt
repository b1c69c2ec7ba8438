/*
 * Shows a flat list of SearchResultItem rows in a RecyclerView and picks a holder by item type.
 * Items arrive through setItems, which hands them to ListAdapter for diffing. The view type is the
 * type's id, which is turned back into the enum to build a holder, and binding casts that holder
 * to match the item's subclass.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchResultType
import app.ui.recycler.ButtonViewHolder
import app.ui.recycler.EmptySearchViewHolder
import app.ui.recycler.HorizontalListViewHolder
import app.ui.recycler.LocalizedItemViewHolder
import app.ui.recycler.OptionViewHolder
import app.ui.recycler.PinLocationViewHolder
import app.ui.recycler.TextLocationViewHolder
import app.ui.recycler.UiEventListener
import java.util.Locale
import searchresult.SearchResultItem

/**
 * The shop search results: one view type per [SearchResultType], every tap going to [listener].
 */
class SearchResultsAdapter(
    private val listener: UiEventListener,
    private val locale: Locale?
) : ListAdapter<SearchResultItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchResultItem>() {
            // Identity and contents both use equality, so an item whose data changes counts as one
            // removal plus one insertion rather than an update in place.
            override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
                oldItem == newItem
        }
    }

    fun setItems(items: List<SearchResultItem>) {
        submitList(items)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).type.id

    /**
     * The id makes a round trip: getItemViewType returns it and this finds the entry with that id,
     * so ids must be unique across SearchResultType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (SearchResultType.entries.first { it.id == viewType }) {
            SearchResultType.HEADER -> OptionViewHolder.create(parent)
            SearchResultType.LOCATION -> PinLocationViewHolder.create(parent)
            SearchResultType.POPULAR_LOCATIONS -> TextLocationViewHolder.create(parent)
            SearchResultType.RECENT_SEARCHES -> HorizontalListViewHolder.create(parent)
            SearchResultType.PRODUCT -> LocalizedItemViewHolder.create(parent)
            SearchResultType.VIEW_ALL -> ButtonViewHolder.create(parent)
            SearchResultType.NO_RESULTS -> EmptySearchViewHolder.create(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only if the item's type maps to that holder; for example, a BrandItem
        // must have type PRODUCT to get a LocalizedItemViewHolder, or the cast throws
        // ClassCastException. locale may be null and goes to the product row as it is.
        when (val item = getItem(position)) {
            is SearchResultItem.HeaderItem -> (holder as OptionViewHolder).bind(item, listener)
            is SearchResultItem.LocationItem -> (holder as PinLocationViewHolder).bind(item, listener)
            is SearchResultItem.PopularLocationItem -> (holder as TextLocationViewHolder).bind(item.location, listener)
            is SearchResultItem.HorizontalListItem -> (holder as HorizontalListViewHolder).bind(item, listener)
            is SearchResultItem.BrandItem -> (holder as LocalizedItemViewHolder).bind(item, locale, listener)
            is SearchResultItem.ViewAllItem -> (holder as ButtonViewHolder).bindRetry(listener)
            is SearchResultItem.NoResultsItem -> (holder as EmptySearchViewHolder).showNoResults()
        }
    }
}
