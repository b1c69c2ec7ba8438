// Stand-in for androidx.paging.PagingDataAdapter of paging-runtime (not served): a RecyclerView adapter fed
// with PagingData through paging-common's PagingDataPresenter; only the members the app calls. Pages are
// shown with a full refresh of the list (the diff callback is kept for the callers' signature only).
package androidx.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers

/**
 * The diff callback is ignored, and every page event refreshes the whole list. PagingDataAdapter
 * diffs pages with it and notifies only the changed item ranges, which keeps item animations.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }
    }

    /**
     * Suspends while [pagingData] is shown; a later call replaces it.
     */
    suspend fun submitData(pagingData: PagingData<T>) {
        presenter.collectFrom(pagingData)
    }

    /**
     * The item at [position], loading more pages around it as needed; null for a placeholder.
     */
    protected fun getItem(position: Int): T? = presenter[position]

    fun snapshot(): ItemSnapshotList<T> = presenter.snapshot()

    fun retry() = presenter.retry()

    fun refresh() = presenter.refresh()

    override fun getItemCount(): Int = presenter.size

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.addLoadStateListener(listener)

    /**
     * This adapter between [header] and [footer], which show the prepend and append load states.
     */
    fun withLoadStateHeaderAndFooter(
        header: LoadStateAdapter<*>,
        footer: LoadStateAdapter<*>,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        addLoadStateListener { loadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
        @Suppress("UNCHECKED_CAST")
        return ChainedAdapter(
            listOf(header, this, footer) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        )
    }
}

/**
 * Shows the items of [adapters] one after the other (recyclerview 1.1 has no ConcatAdapter). View
 * types are numbered per adapter so the holders are created by the adapter that owns the item.
 */
private class ChainedAdapter(
    private val adapters: List<RecyclerView.Adapter<RecyclerView.ViewHolder>>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypes = mutableListOf<Pair<Int, Int>>()

    init {
        // Any change in one adapter re-notifies the whole chain. ConcatAdapter instead forwards
        // each child's exact ranges, offset to their place in the chain.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                @Suppress("NotifyDataSetChanged")
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        }
        adapters.forEach { it.registerAdapterDataObserver(observer) }
    }

    private fun locate(position: Int): Pair<Int, Int> {
        var local = position
        adapters.forEachIndexed { index, adapter ->
            if (local < adapter.itemCount) return index to local
            local -= adapter.itemCount
        }
        throw IndexOutOfBoundsException("position $position, item count $itemCount")
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (index, local) = locate(position)
        val key = index to adapters[index].getItemViewType(local)
        val type = viewTypes.indexOf(key)
        return if (type >= 0) type else viewTypes.apply { add(key) }.lastIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (index, localType) = viewTypes[viewType]
        return adapters[index].onCreateViewHolder(parent, localType)
    }

    /**
     * Only create and bind reach the owning adapter. Callbacks such as onViewRecycled and
     * onViewAttachedToWindow are not passed on, unlike ConcatAdapter, which forwards them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, local) = locate(position)
        adapters[index].onBindViewHolder(holder, local)
    }
}
