/*
 * Stateless binder called once per product. It writes the price text, then decides the
 * struck-through regular price, the discount tag and the rating, each independently of the others.
 */
package productprice

import android.graphics.Paint
import app.product2.Product
import app.ui.binding2.ProductPriceBinding
import app.util.formatCurrency
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.discountRibbonText
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import java.util.Locale

/**
 * Fills a product's price block as the cross-sell product card does: the sale price (or the
 * regular one), the regular price struck through when on sale, the discount tag and the rating.
 */
object ProductPriceBinder {

    fun bind(binding: ProductPriceBinding, product: Product, locale: Locale?) {
        // Tries the formatted sale price, then the formatted regular price, then empty text. A
        // sale price that formats to null falls back to the regular one.
        binding.price.text = product.salePrice?.formatCurrency(locale) ?: product.price.formatCurrency(locale) ?: ""

        binding.discount.setGoneUnlessVisible(product.salePrice != null)
        product.salePrice?.let {
            binding.discount.text = product.price.formatCurrency(locale) ?: ""
            // The strike flag is ORed into the existing paint flags, so any flags already set on
            // the view stay set.
            binding.discount.paintFlags = binding.discount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The tag shows whenever a discount exists, whether or not a sale price is set.
        val discount = product.discount
        if (discount != null) {
            // discountRibbonText returns a label resource and an amount text, which replaces the
            // "amount" key inside that label.
            val (labelRes, amount) = discount.discountRibbonText(locale, product.price)
            binding.discountTag.text = binding.root.context.getString(labelRes).replaceKeyValue("amount", amount)
            binding.discountTag.show()
        } else {
            binding.discountTag.hide()
        }

        if (product.hasRating) {
            // A missing rating value is shown as zero while the review count is still passed
            // through.
            binding.rating.setRating(product.rating ?: 0f, product.reviewsNumber)
            binding.rating.show()
        } else {
            binding.rating.hide()
        }
    }
}
