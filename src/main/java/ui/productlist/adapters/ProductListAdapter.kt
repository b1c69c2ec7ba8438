/*
 * Presents a paged list of ListItem entries in a RecyclerView and binds product rows through
 * ProductViewHolder. A nested HeaderAdapter always shows exactly one header row with a label and
 * an optional ribbon banner. The header and the product rows are updated separately. updateHeader
 * sends a HeaderInfo payload to row 0 of the header adapter. updateFavourites flips isFavorite on
 * matching products in the current paging snapshot and notifies those rows with the product as
 * payload.
 */
package ui.productlist.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.cms.config.RibbonBanner
import app.product.list.ProductClickConfig
import app.product.list.ProductViewHolder
import app.product2.Product
import app.ui.binding2.ProductCountHeaderBinding
import ribbon.RibbonBannerBinder
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.product.list.ProductListViewModel
import java.util.Locale

/**
 * Paged product grid; only ProductItem entries are bound, other ListItem kinds leave the holder
 * as created.
 */
internal class ProductListAdapter(
    private val config: ProductClickConfig,
    private val selectedLocale: Locale?,
    private val isCrossSell: Boolean,
    private val isWishListEnabled: Boolean
) : PagingDataAdapter<ProductListViewModel.ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * A null item, such as a paging placeholder, leaves the ProductViewHolder as it was. Any
     * holder of another class is also skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                val item = getItem(position)

                if (item is ProductListViewModel.ListItem.ProductItem) {
                    // The wish-list flag decides whether the favourite control is shown, and
                    // cross-sell mode passes through as the disabled flag.
                    holder.bind(
                        product = item.product,
                        locale = selectedLocale,
                        favouritesVisible = isWishListEnabled,
                        favouriteDisabled = isCrossSell
                    )
                }
            }
        }
    }

    /**
     * viewType is ignored, so every row is created as a ProductViewHolder with the shared click
     * config, including position 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder.create(parent, config)
    }

    /**
     * The index is taken from the full snapshot, matching only ProductItem entries, and is used
     * on the snapshot and for notifyItemChanged.
     */
    private fun markFavourites(products: List<Product>) {
        // A fresh snapshot is scanned once for each favourite, so the cost is the number of
        // products times the list size. Ids with no loaded ProductItem are skipped.
        products.forEach { favourite ->
            val position = snapshot()
                .indexOfFirst { it is ProductListViewModel.ListItem.ProductItem && it.product.id == favourite.id }

            if (position != -1) {
                val product = (snapshot()[position] as ProductListViewModel.ListItem.ProductItem).product
                // The Product held in the snapshot is changed in place instead of new paging data
                // being submitted. The same object goes to the holder as the change payload.
                product.isFavorite = true
                notifyItemChanged(position, product)
            }
        }
    }

    /**
     * Same lookup by product id as markFavourites, but sets isFavorite to false.
     */
    private fun unmarkFavourites(products: List<Product>) {
        products.forEach { favourite ->
            val position = snapshot()
                .indexOfFirst { it is ProductListViewModel.ListItem.ProductItem && it.product.id == favourite.id }

            if (position != -1) {
                val product = (snapshot()[position] as ProductListViewModel.ListItem.ProductItem).product
                product.isFavorite = false
                notifyItemChanged(position, product)
            }
        }
    }

    /**
     * Position 0 maps to InfoTotalCount and other positions map to ProductItem. onCreateViewHolder
     * does not branch on the returned value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemCount + 1 -> RetryLayout
            0 -> InfoTotalCount
            else -> ProductItem
        }
    }

    /**
     * displayLoadStateAsItem always returns true, so this adapter holds exactly one row in every
     * load state, and updateHeader therefore targets position 0. The constructor values serve as
     * the cached state for full rebinds.
     */
    class HeaderAdapter(
        private var cachedLabel: String = "",
        private var cachedRibbonBanner: RibbonBanner? = null
    ) : LoadStateAdapter<HeaderViewHolder>() {

        companion object {}

        override fun onBindViewHolder(holder: HeaderViewHolder, loadState: LoadState) {
            holder.bind(cachedLabel, cachedRibbonBanner)
        }

        override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
            return true
        }

        override fun onBindViewHolder(
            holder: HeaderViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Only the first payload is read, and it is cast to Payload. With no payloads,
            // LoadStateAdapter's position overload routes to the load-state bind, which uses the
            // cached label and banner.
            if (payloads.isNotEmpty()) {
                when (val payload = payloads.first() as Payload) {
                    is Payload.HeaderInfo -> {
                        holder.bind(payload.label, payload.ribbonBanner)
                    }
                }
            } else {
                onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): HeaderViewHolder {
            return HeaderViewHolder(
                ProductCountHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * The values are cached before notifying, so a later full rebind shows the same header as
         * the partial rebind triggered here.
         */
        fun updateHeader(label: String, ribbonBanner: RibbonBanner?) {
            this.cachedLabel = label
            this.cachedRibbonBanner = ribbonBanner
            notifyItemChanged(0, Payload.HeaderInfo(label, ribbonBanner))
        }
    }

    /**
     * Marks are applied before unmarks, so a product present in both lists ends with isFavorite
     * false.
     */
    fun updateFavourites(favourites: List<Product>, favouritesRemoved: List<Product>) {
        markFavourites(favourites)
        unmarkFavourites(favouritesRemoved)
    }

    class HeaderViewHolder(private val binding: ProductCountHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String, ribbonBanner: RibbonBanner?) {
            binding.productCount.setText(text)

            // A null banner hides the ribbon view; otherwise the banner is bound and the ribbon is
            // made visible.
            ribbonBanner?.let {
                RibbonBannerBinder.bind(binding.ribbon, it)
                binding.ribbon.root.show()
            } ?: binding.ribbon.root.hide()
        }
    }

    sealed class Payload {
        data class HeaderInfo(val label: String, val ribbonBanner: RibbonBanner?) : Payload()
    }

    /**
     * These are view type ids. 111 and 333 are the same values that SubtitleCountAdapter and
     * RetryLoadStateAdapter return from getStateViewType.
     */
    companion object {
        const val InfoTotalCount = 111
        const val ProductItem = 222
        const val RetryLayout = 333

        /**
         * Both callbacks use equals. Any inequality makes DiffUtil treat the pair as different
         * items (a remove plus an insert), never as one item with changed content.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductListViewModel.ListItem>() {

            override fun areItemsTheSame(
                oldItem: ProductListViewModel.ListItem,
                newItem: ProductListViewModel.ListItem
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ProductListViewModel.ListItem,
                newItem: ProductListViewModel.ListItem
            ): Boolean =
                oldItem == newItem
        }
    }
}
