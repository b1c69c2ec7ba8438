/*
 * Binds one product row. The vignette is filled from the product and locale, and a tap on the row
 * reports the product to config.itemClick. The favourite icon is shown and wired to
 * config.favouriteClick only when that callback exists and favourites are visible.
 */
package app.product.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.product.list.ProductClickConfig
import app.product2.Product
import app.ui.binding2.CarouselItemBinding
import vignette.bindVignette
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setDebouncedClickListener
import com.norvino.beneficiary.core.utils.show
import java.util.Locale

class ProductViewHolder(
    private val binding: CarouselItemBinding,
    private val config: ProductClickConfig,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: Product, locale: Locale?, favouritesVisible: Boolean) {

        // Product vignette
        binding.productsVignettes.bindVignette(product, locale)

        // Click
        itemView.setDebouncedClickListener { config.itemClick(product) }

        // Favorite icon
        config.favouriteClick?.let {
            // Both hide paths matter because holders are recycled and would otherwise keep an icon
            // shown for an earlier product. The elvis branch runs only when favouriteClick is
            // null, since the if-else yields Unit.
            if (favouritesVisible) {

                binding.productsVignettes.favouriteIcon.show()

                binding.productsVignettes.favouriteIcon.setDebouncedClickListener {
                    it(product)
                }
            } else {
                binding.productsVignettes.favouriteIcon.hide()
            }
        } ?: binding.productsVignettes.favouriteIcon.hide()
    }

    companion object Factory {
        fun create(
            parentView: ViewGroup,
            config: ProductClickConfig,
        ): ProductViewHolder {
            val inflater = LayoutInflater.from(parentView.context)
            // The item view is inflated without attaching, because RecyclerView adds it itself.
            val itemBinding = CarouselItemBinding.inflate(inflater, parentView, false)
            return ProductViewHolder(
                binding = itemBinding,
                config = config,
            )
        }
    }
}
