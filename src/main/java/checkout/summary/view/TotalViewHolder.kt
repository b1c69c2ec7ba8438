/*
 * Shows a total price formatted with the locale that is fixed when the holder is created.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SummaryTotalBinding
import app.util.formatCurrency
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem
import java.util.Locale

class TotalViewHolder(
    private val binding: SummaryTotalBinding,
    private val locale: Locale
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: SummaryItem.TotalPrice) {
        showTotal(model.total)
    }

    /**
     * Public, so the total can be refreshed with a new price without rebinding the whole
     * TotalPrice item.
     */
    fun showTotal(newTotalPrice: PriceLegacy) {
        val amount = newTotalPrice.formatCurrency(locale)
        binding.totalCostValue.text = amount
    }
}
