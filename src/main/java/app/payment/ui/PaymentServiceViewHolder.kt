/*
 * Shows one payment solution as a row with an icon, a name and a check box, and passes the
 * solution to the callback when the row becomes checked. The companion create inflates the row and
 * gives it the callback. bind must run on every reuse because it resets both listeners.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentSolution
import app.payment.model.PaymentSolutionItem
import app.ui.binding2.PaymentMethodBinding

class PaymentServiceViewHolder(
    private val binding: PaymentMethodBinding,
    private val onPaymentServiceSelected: (PaymentSolution) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(info: PaymentSolutionItem) {
        val service = info.solution
        binding.apply {
            icPaymentMethod.setImageResource(service.order)
            paymentMethodName.text = service.name
            // The listener is cleared before isChecked is set, so a reused row does not fire the
            // previous item's callback while its state is restored.
            paymentMethodCheck.setOnCheckedChangeListener(null)
            paymentMethodCheck.isChecked = info.isSelected


            // Only a change to checked reports a selection; unchecking is ignored.
            paymentMethodCheck.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    onPaymentServiceSelected(service)
                }
            }
            
            root.setOnClickListener {
                binding.apply {
                    // The change goes through the listener above; if the box is already checked,
                    // nothing changes and no callback fires.
                    paymentMethodCheck.isChecked = true
                }
            }
        }
    }

    companion object {
        fun create(
            parentView: ViewGroup,
            onPaymentMethodSelected: (PaymentSolution) -> Unit
        ): PaymentServiceViewHolder {
            val binding = PaymentMethodBinding.inflate(
                LayoutInflater.from(parentView.context), parentView, false
            )

            return PaymentServiceViewHolder(binding, onPaymentMethodSelected)
        }
    }

}
