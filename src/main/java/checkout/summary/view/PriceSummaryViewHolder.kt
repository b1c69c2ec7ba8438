/*
 * Formats the price of a recipe item or subtotal for a locale and passes the strings to bindRow
 * from SummaryItemViewHolder. formatPrice picks which price and discount flag to use and maps a
 * discounted zero amount to the free label; bind builds the SummaryRow that the parent draws.
 */
package checkout.summary.view

import android.view.View
import app.di2.ZERO
import app.resources2.StringIds
import app.ui.binding2.SummaryItemBinding
import app.util.formatCurrency
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem
import model.SummaryRow
import java.util.Locale

class PriceSummaryViewHolder(private val binding: SummaryItemBinding) :
    SummaryItemViewHolder(binding) {

    /**
     * Only RecipeItem and Subtotal carry a price and discount flag; any other item formats an empty
     * PriceLegacy with no discount.
     */
    private fun formatPrice(model: SummaryItem, locale: Locale): String {
        val isDiscounted: Boolean
        val model = when (model) {
            is SummaryItem.RecipeItem -> {
                isDiscounted = model.discounted
                model.price
            }
            is SummaryItem.Subtotal -> {
                isDiscounted = model.discounted
                model.price
            }
            else -> {
                isDiscounted = false
                PriceLegacy()
            }
        }
        // A discounted row whose amount equals ZERO shows the free label instead of
        // a formatted zero.
        return if (isDiscounted && model.amount.compareTo(ZERO) == 0) {
            itemView.context.getString(StringIds.shipping_free_label)
        } else {
            // A null formatting result is shown as empty text.
            model.formatCurrency(locale) ?: ""
        }
    }

    fun bind(model: SummaryItem, locale: Locale) {
        // The divider is made visible on every bind, whatever the item type.
        binding.divider.visibility = View.VISIBLE

        // Only RecipeItem and Subtotal fill the row; any other item leaves its views with whatever
        // a previous bind set.
        if (model is SummaryItem.RecipeItem) {
            super.bindRow(
                SummaryRow(
                    title = model.title,
                    subtitle = model.subTitle,
                    price = formatPrice(model, locale),
                    salePrice = model.salePrice?.formatCurrency(locale),
                )
            )
        } else if (model is SummaryItem.Subtotal) {
            super.bindRow(
                SummaryRow(
                    title = itemView.context.getString(model.title),
                    subtitle = model.subTitle?.let { itemView.context.getString(it) },
                    price = formatPrice(model, locale),
                    salePrice = model.salePrice?.formatCurrency(locale),

                    )
            )
        }
    }
}
