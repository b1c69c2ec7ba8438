/*
 * Shows a fixed no-results state for search by passing a warning icon and a title and message
 * string to the root view's setState. It carries no item data and no listener, so showNoResults
 * can be called on every bind.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.binding2.SearchNoResultsItemBinding
import com.norvino.beneficiary.core.view.EmptyStateView

class EmptySearchViewHolder(private val binding: SearchNoResultsItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun showNoResults() {
        // The strings are resolved from the view's context on every call, so they follow that
        // context's current configuration.
        binding.root.setState(
            icon = DrawableIds.ic_warning_triangle_rounded,
            title = binding.root.context.getString(StringIds.buyer_search_no_results_title),
            message = binding.root.context.getString(StringIds.buyer_search_no_results_desc)
        )
    }

    companion object {

        fun create(parentView: ViewGroup): EmptySearchViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding =
                SearchNoResultsItemBinding.inflate(layoutInflater, parentView, false)
            return EmptySearchViewHolder(
                binding = binding
            )
        }
    }
}
