/*
 * Binds one product vignette and its clicks using the shared ProductClickConfig. bind draws the
 * card, sets the item click on every call and then shows or hides the favourite icon. create
 * inflates the layout without attaching it and leaves that to RecyclerView.
 */
package app.product.list

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vignette.bindVignette
import app.product2.Product
import app.ui.binding2.ProductVignetteItemBinding
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.onThrottledClick
import com.norvino.beneficiary.core.utils.show
import java.util.Locale

class ProductViewHolder(
    private val binding: ProductVignetteItemBinding,
    private val config: ProductClickConfig,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        product: Product, locale: Locale?, favouritesVisible: Boolean = false,
        title: SpannableString? = null, favouriteDisabled: Boolean = false
    ) {
        binding.bindVignette(
            product = product, locale = locale,
            title = title
        )

        // Set on every bind so a recycled holder reports the product it now shows.
        itemView.onThrottledClick {
            config.itemClick(product)
        }

        config.favouriteClick?.let { favouriteClick ->
            if (favouritesVisible && !favouriteDisabled) {
                binding.favouriteIcon.show()
                binding.favouriteIcon.onThrottledClick {
                    favouriteClick(product)
                }
            } else {
                binding.favouriteIcon.hide()
            }
        } ?: binding.favouriteIcon.hide()
    }

    companion object {

        fun create(
            parentView: ViewGroup,
            config: ProductClickConfig,
        ): ProductViewHolder {
            val binding = ProductVignetteItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false,
            )
            return ProductViewHolder(binding, config)
        }

    }
}
