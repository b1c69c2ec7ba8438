/*
 * Footer adapter that always shows one row for the paging load state. The row shows shimmer
 * placeholders while loading, a retry control on error and a spacer when idle. The spacer height
 * comes from setHeight and the retry lambda from the constructor. Clicking retry switches the row
 * to placeholders before the lambda is called.
 */
package ui.productlist.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.LoadingItemBinding

class RetryLoadStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * Zero means the spacer keeps its layout height. setHeight triggers no rebind, so a new value
     * only takes effect at the next bind.
     */
    private var height: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder as? LoadStateViewHolder)?.bind(loadState, retry, height)
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return LoadStateViewHolder(
            LoadingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )
    }

    /**
     * Every load state uses the same view type id.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return LoadRetryLayout
    }

    class LoadStateViewHolder(private val binding: LoadingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: LoadState, retryAction: () -> Unit, height: Int) {
            binding.placeholders.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            binding.productListLoadRetry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
            binding.space.visibility = if (loadState is LoadState.NotLoading) View.VISIBLE else View.GONE

            // The shimmer follows placeholder visibility, so it runs only while the state is
            // Loading.
            binding.placeholders.run {
                if (visibility == View.VISIBLE) {
                    binding.loadingShimmer.startShimmer()
                } else {
                    binding.loadingShimmer.stopShimmer()
                }
            }

            // The height is applied only when it is non-zero. A holder resized once keeps that
            // height through later binds with zero.
            height.let {
                if (it != 0) {
                    binding.space.layoutParams = binding.space.layoutParams.apply {
                        this.height = height
                    }
                }
            }

            // Placeholders are shown at once instead of waiting for Paging to report Loading, then
            // the retry lambda is invoked.
            binding.productListLoadRetry.setOnClickListener {
                binding.placeholders.visibility = View.VISIBLE
                binding.productListLoadRetry.visibility = View.GONE
                retryAction()
            }
        }
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    companion object {
        const val LoadRetryLayout = 333
    }
}
