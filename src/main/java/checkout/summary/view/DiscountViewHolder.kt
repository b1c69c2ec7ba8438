/*
 * Shows an applied promo code with its discount written as a negative currency amount. An optional
 * remove control forwards taps to the caller-supplied removePromoCode lambda.
 */
package checkout.summary.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.PromoCodeInfoBinding
import app.util.formatCurrency
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems
import java.math.BigDecimal
import java.util.Locale

class DiscountViewHolder(private val binding: PromoCodeInfoBinding, private val removePromoCode: (() -> Unit)?): RecyclerView.ViewHolder(binding.root) {
    fun bind(model: SummaryItems.SummaryItem.PromoCodeInfo, locale: Locale) {
        binding.status.visibility = if(model.showButton) View.VISIBLE else View.GONE
        if(model.showButton) binding.status.setOnClickListener { onRemoveClicked(it) }
        binding.value.text = model.promoCode
        // The amount is negated through a Double, so 12.50 becomes BigDecimal -12.5 before locale
        // formatting. A null totalDiscount leaves the text null.
        binding.discount.text = model.totalDiscount?.copy(amount = BigDecimal(model.totalDiscount.amount.toDouble() * -1))?.let { it.formatCurrency(locale) }
    }

    private fun onRemoveClicked(view: View) {
        // Does nothing when no remove callback was given.
        removePromoCode?.invoke()
    }
}
