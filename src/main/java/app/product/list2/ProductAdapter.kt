/*
 * Lists products through a diffing adapter and passes each row the construction-time locale plus a
 * favourites flag set by submitProducts. Rows are matched by id and rebound when the whole product
 * differs.
 */
package app.product.list2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.product.list.ProductClickConfig
import app.product2.Product
import java.util.Locale

class ProductAdapter(
    private val config: ProductClickConfig,
    private val selectedLocale: Locale?
) : ListAdapter<Product, ProductViewHolder>(DIFF_CALLBACK) {

    private var favouritesVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(parent, config)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)
        holder.bind(product, selectedLocale, favouritesVisible)
    }

    fun submitProducts(products: List<Product>, favouritesVisible: Boolean) {
        // This is set before submitList so that rows bound during this diff see the new value.
        // Rows the diff finds unchanged are not rebound and keep their old icon visibility.
        this.favouritesVisible = favouritesVisible
        submitList(products)
    }

    private class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product) =
            oldItem == newItem
    }

    companion object {
        private val DIFF_CALLBACK = ProductDiffCallback()
    }
}
