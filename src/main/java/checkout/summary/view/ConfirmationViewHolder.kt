/*
 * Binds the order-confirmation header: a description built from a string resource, the buyer's
 * email in its own view, and a close button that calls back into the model.
 */
package checkout.summary.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.StringIds
import app.ui.binding2.SuccessHeaderBinding
import app.util.replaceKeyValue
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem

class ConfirmationViewHolder(private val binding: SuccessHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: SummaryItem.SuccessHeader) {
        // The email placeholder line is removed from the description because the email is shown
        // separately in confirmationEmail.
        binding.confirmationDescription.text = itemView.context.getString(StringIds.order_confirmation_desc)
            .replaceKeyValue("brand", "Giftoria")
            .replace("\n{userEmail}", "")
        binding.confirmationEmail.text = model.email
        binding.closeButton.setOnClickListener {
            onConfirmClick(model, it)
        }
    }

    private fun onConfirmClick(model: SummaryItem.SuccessHeader, view: View) {
        model.onCloseButtonTriggered()
    }
}
