/*
 * Fills a checkout summary card with the buyer's billing address: a fixed billing-form title, full
 * name, formatted street address, city, country name, phone number and postal code. The subtitle
 * is hidden on every bind, and the province line is shown only when the address has one.
 */
package checkout.summary.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.order.formatFullAddress
import app.resources2.StringIds
import app.ui.binding2.SummaryRecipeBinding
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

class BillingDetailsViewHolder(
    private val binding: SummaryRecipeBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(billingDetails: SummaryItems.SummaryItem.BillingDetails) {
        val context = itemView.context
        binding.viewSummaryAddressTitle.text = context.getString(StringIds.billing_form_title)
        binding.viewSummaryAddressSubtitle.visibility = View.GONE

        val address = billingDetails.billingAddress
        // First and last name are joined with one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
        binding.viewSummaryAddressName.text =
            "${address.firstName} ${address.lastName}"

        binding.viewSummaryAddressFullAddress.text = address.formatFullAddress()
        binding.viewSummaryAddressCity.text = address.city
        binding.viewSummaryCountry.text = address.country.name
        binding.viewSummaryPhoneNumber.text = address.phoneNumber
        binding.viewSummaryPostalCode.text = address.postalCode

        // A null or blank province hides the view. Visibility is set in both branches because a
        // recycled holder would otherwise keep the previous row's state.
        if (!address.province.isNullOrBlank()) {
            binding.viewSummaryProvince.visibility = View.VISIBLE
            binding.viewSummaryProvince.text = address.province
        } else {
            binding.viewSummaryProvince.visibility = View.GONE
        }
    }
}
