/*
 * Keeps one row per payment solution: the first list is submitted at construction, later submits
 * are diffed, and every holder gets the same selection callback.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.payment.PaymentSolution
import app.payment.model.PaymentSolutionItem
import app.payment.ui.PaymentServiceViewHolder

/**
 * The payment method list of the checkout: one PaymentServiceViewHolder row per solution, starting
 * with the given items; later selections arrive through submitList.
 */
class PaymentMethodAdapter(
    items: List<PaymentSolutionItem>,
    private val onPaymentMethodSelected: (PaymentSolution) -> Unit,
) : ListAdapter<PaymentSolutionItem, PaymentServiceViewHolder>(DIFF_CALLBACK) {

    init {
        submitList(items)
    }

    /**
     * The callback is given when the holder is created, not when it is bound, so a recycled holder
     * keeps it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentServiceViewHolder =
        PaymentServiceViewHolder.create(parent, onPaymentMethodSelected)

    override fun onBindViewHolder(holder: PaymentServiceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentSolutionItem>() {
            // Rows are matched by solution id and rebound in place when any other data differs,
            // for example two items with one id but different fields.
            override fun areItemsTheSame(oldItem: PaymentSolutionItem, newItem: PaymentSolutionItem): Boolean =
                oldItem.solution.id == newItem.solution.id

            override fun areContentsTheSame(oldItem: PaymentSolutionItem, newItem: PaymentSolutionItem): Boolean =
                oldItem == newItem
        }
    }
}
