/*
 * Row holder whose root view is itself a text view, showing the string resource named by the
 * model.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.RecipeHeaderLabelBinding
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

class ResourceTextViewHolder(private val binding: RecipeHeaderLabelBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(model: SummaryItems.SummaryItem.HeaderLabel) {
        // labelResId must be an existing string resource, or getString throws.
        binding.root.text = itemView.context.getString(model.labelResId)
    }
}
