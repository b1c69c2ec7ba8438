/*
 * Shows products through ProductViewHolder and diffs each submitted list by product id and
 * equality. submitProducts stores the favourite flag that every bind reads, then passes the list
 * to ListAdapter.
 */
package app.product.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.product2.Product
import java.util.Locale

class ProductListAdapter(
    private val config: ProductClickConfig,
    private val selectedLocale: Locale?,
) : ListAdapter<Product, ProductViewHolder>(ProductDiffCallback) {

    private var favouritesVisible = false

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(
            product = getItem(position),
            locale = selectedLocale,
            favouritesVisible = favouritesVisible,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(
            parentView = parent,
            config = config
        )
    }

    fun submitProducts(products: List<Product>, favouritesVisible: Boolean) {
        // The flag is stored before submitList, so rows bound for this list already see the new
        // value.
        this.favouritesVisible = favouritesVisible
        submitList(products)
    }

    private companion object ProductDiffCallback : DiffUtil.ItemCallback<Product>() {

        /**
         * The same id means the same row, so a changed product is updated in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem

    }

}
