/*
 * Renders one summary row from a SummaryRow and is the base class that PriceSummaryViewHolder
 * extends to reuse bindRow.
 */
package checkout.summary.view

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SummaryItemBinding
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import model.SummaryRow

open class SummaryItemViewHolder(private val binding: SummaryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindRow(summaryItem: SummaryRow) {

        binding.title.text = summaryItem.title
        if (summaryItem.subtitle != null) {
            binding.subtitle.text = summaryItem.subtitle
            binding.subtitle.show()
        } else {
            binding.subtitle.hide()
        }

        // With a sale price, the regular price moves to discountedPrice with strike-through and
        // the sale price takes the main price view, so 10.00 appears struck out beside 8.00.
        if (summaryItem.salePrice != null) {
            binding.discountedPrice.paintFlags =
                binding.discountedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.discountedPrice.show()
            binding.discountedPrice.text = summaryItem.price
            binding.price.text = summaryItem.salePrice
        } else {
            binding.discountedPrice.hide()
            binding.price.text = summaryItem.price
        }
    }
}
