/*
 * RecyclerView adapter for a list of products. It inflates one item binding per view holder, binds
 * products by position and reports each bind to the click listeners. Every list change, including
 * a single replacement, goes through submitList, so DiffUtil compares the new list with
 * currentList and rebinds only the rows it finds changed.
 */
package productlist

import wishlist.ItemClickListeners
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding2.WishListProductItemBinding
import billing.products.Product
import java.util.Locale

/**
 * Starts with the given products. Items are matched by details.id and rebound only when a Product
 * differs by equals.
 */
class ProductAdapter(
    products: List<Product>,
    private val selectedLocale: Locale,
    private val itemClickListeners: ItemClickListeners
): ListAdapter<Product, ProductViewHolder>(DiffCallback()) {

    /**
     * The constructor's list is submitted at once, so it is the first currentList.
     */
    init {
        submitList(products)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = WishListProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProductViewHolder(binding, selectedLocale, itemClickListeners)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(currentList[position])
        // Runs after bind, so holder.product is already set when the listener reads it.
        itemClickListeners.onProductBound(holder.product)
    }

    fun updateProducts(products: List<Product>) {
        submitList(products)
    }

    /**
     * Copies currentList into a new list, since submitList ignores a list that is the same
     * instance as the current one.
     */
    fun replaceProduct(product: Product) {
        val newList = currentList.toMutableList()

        // If no item shares the product's details.id, nothing is submitted and the list is unchanged.
        indexOfProduct(product).let { index ->
            if (index != -1) {
                newList[index] = product
                submitList(newList)
            }
        }
    }

    /**
     * Scans linearly and returns the first position whose details.id matches, so if ids repeat
     * only the earliest item is replaced.
     */
    private fun indexOfProduct(product: Product): Int {
        currentList.forEachIndexed { index, prod ->
            if (prod.details.id == product.details.id) {
                return index
            }
        }

        return -1
    }

    private class DiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem.details.id == newItem.details.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem == newItem
    }
}
