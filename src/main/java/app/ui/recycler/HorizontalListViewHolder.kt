/*
 * Shows a horizontally scrolling nested list of strings inside one row of the outer list. bind
 * adds spacing, sets a horizontal LinearLayoutManager and builds a new StringListAdapter over
 * item.items. It passes the UiEventListener through, so taps in nested rows reach the same
 * listener as the outer list.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.StringListAdapter
import app.bundle.addItemDecorationOnce
import app.list.decor.HorizontalSpacingDecoration
import app.ui.binding2.PopularLocationsBinding
import searchresult.SearchResultItem

class HorizontalListViewHolder(
    private val binding: PopularLocationsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SearchResultItem.HorizontalListItem,
        listener: UiEventListener
    ) {
        val context = binding.root.context

        binding.root.run {
            // bind runs again each time the holder is reused. A plain addItemDecoration here would
            // add one more spacing decoration on every bind.
            addItemDecorationOnce(
                itemDecoration = HorizontalSpacingDecoration(context = context, spaceInDp = 10)
            )
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = StringListAdapter(items = item.items, listener = listener)
        }
    }

    companion object {

        fun create(parentView: ViewGroup): HorizontalListViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding = PopularLocationsBinding.inflate(layoutInflater, parentView, false)
            return HorizontalListViewHolder(
                binding = binding
            )
        }
    }
}
