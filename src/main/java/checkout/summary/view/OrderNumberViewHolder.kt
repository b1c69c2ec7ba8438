/*
 * Shows the order number after a localized label, plus a payment description that the model builds
 * from the view's context.
 */
package checkout.summary.view

import androidx.recyclerview.widget.RecyclerView
import app.resources2.StringIds
import app.ui.binding2.OrderInfoBinding
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

class OrderNumberViewHolder(private val binding: OrderInfoBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(model: SummaryItems.SummaryItem.OrderInfo) {
        val context = itemView.context
        val orderNumber = context.getString(StringIds.order_number_label)
        binding.apply {
            // The label and number are joined with one space, e.g. label "Order" and number "A123"
            // give "Order A123".
            orderInfoNumber.text = orderNumber + ' ' + model.orderNumber
            orderInfoPaymentMethod.text = model.describePayment(root.context)
        }
    }
}
