/*
 * Binds a brand result as a product vignette. The bindVignette extension fills the card from the
 * brand's product, the nullable locale and the item label, and two click handlers report to a
 * DetailClickListener. A tap on the whole card calls onPrimaryClick and a tap on the favourite
 * icon calls onSecondaryClick, and both receive the same product.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ProductVignetteItemBinding
import searchresult.SearchResultItem
import vignette.bindVignette
import java.util.Locale

class LocalizedItemViewHolder(
    private val binding: ProductVignetteItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SearchResultItem.BrandItem,
        locale: Locale?,
        listener: DetailClickListener
    ) {
        binding.bindVignette(item.brand.product, locale, item.label)

        itemView.setOnClickListener {
            listener.onPrimaryClick(product = item.brand.product)
        }

        binding.favouriteIcon.setOnClickListener {
            listener.onSecondaryClick(product = item.brand.product)
        }
    }

    companion object {

        fun create(parentView: ViewGroup): LocalizedItemViewHolder {
            val layoutInflater = LayoutInflater.from(parentView.context)
            val binding =
                ProductVignetteItemBinding.inflate(layoutInflater, parentView, false)
            return LocalizedItemViewHolder(
                binding = binding
            )
        }
    }
}
