/*
 * Adds one footer row after the paged experiences and rebinds it whenever the load state it is
 * given changes.
 */
package experiences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.LoadingItemBinding

/**
 * Footer of the included-experiences grid: shimmer placeholders while a page loads, a spacer
 * otherwise. A failed page is handled by the screen (empty state with retry), so no retry button
 * is shown here. Full-row view type [FooterItem].
 */
class ExperiencesFooterAdapter : LoadStateAdapter<ExperiencesFooterAdapter.FooterViewHolder>() {

    class FooterViewHolder(private val binding: LoadingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: LoadState) {
            // Only Loading shows the placeholders. NotLoading and Error both show the spacer
            // instead.
            val loading = loadState is LoadState.Loading
            binding.placeholders.visibility = if (loading) View.VISIBLE else View.GONE
            // The retry button of the shared loading layout is hidden in every state.
            binding.productListLoadRetry.visibility = View.GONE
            binding.space.visibility = if (loading) View.GONE else View.VISIBLE
            // The shimmer is started and stopped together with the placeholders, so it animates
            // only while they are visible.
            if (loading) binding.loadingShimmer.startShimmer() else binding.loadingShimmer.stopShimmer()
        }
    }

    /**
     * Returning true for every state keeps the footer row present even when idle, so the spacer
     * always follows the last row. The library default shows the row only for Loading and Error.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    /**
     * One constant type, distinct from the experience rows' 222.
     */
    override fun getStateViewType(loadState: LoadState): Int = FooterItem

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterViewHolder =
        FooterViewHolder(LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    companion object {
        const val FooterItem = 333
    }
}
