/*
 * Binds a shipping-details summary item to a recycled row, switching between an e-voucher layout
 * that shows only the email and a postal layout that shows the full address. bind sets the icon,
 * title and delivery-method subtitle, then hands off to one of the two private binders, and
 * finally decides the province line on its own. Each view whose visibility differs between the two
 * modes is set on every call, because a recycled holder may still show the other mode's state.
 */
package checkout.summary.view

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.order.formatFullAddress
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.binding2.SummaryRecipeBinding
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem

class AddressViewHolder(private val binding: SummaryRecipeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun bindEmailDelivery(shippingDetails: SummaryItem.ShippingDetails) {
        binding.fullAddressGroup.visibility = View.GONE
        binding.viewSummaryAddressName.text = shippingDetails.email
    }

    private fun bindPostalDelivery(shippingDetails: SummaryItem.ShippingDetails) {
        binding.fullAddressGroup.visibility = View.VISIBLE

        // Joins first and last name with one space, so Ana and Ruiz give "Ana Ruiz".
        binding.viewSummaryAddressName.text =
            "${shippingDetails.shippingAddress.firstName} ${shippingDetails.shippingAddress.lastName}"
        binding.viewSummaryAddressFullAddress.text =
            shippingDetails.shippingAddress.formatFullAddress()
        binding.viewSummaryAddressCity.text = shippingDetails.shippingAddress.city
        binding.viewSummaryCountry.text = shippingDetails.shippingAddress.country.name
        binding.viewSummaryPostalCode.text = shippingDetails.shippingAddress.postalCode
        binding.viewSummaryPhoneNumber.text = shippingDetails.shippingAddress.phoneNumber
    }

    fun bind(model: SummaryItem.ShippingDetails) {
        val context = itemView.context
        val deliveryMethod = context.getString(
            if (model.isEvoucher) StringIds.email_label else StringIds.home_delivery_label
        )
        val drawable = if (model.isEvoucher) DrawableIds.ic_shipping_ebox else DrawableIds.ic_shipping_truck
        binding.viewSummaryAddressTitle.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, drawable),
            null, null, null
        )

        binding.viewSummaryAddressTitle.text =
            context.getString(StringIds.customer_details_page_shipping_section_title)
        // Wraps the chosen delivery label in parentheses, so a label X is shown as (X).
        binding.viewSummaryAddressSubtitle.text = "($deliveryMethod)"

        if (model.isEvoucher) {
            bindEmailDelivery(model)
        } else {
            bindPostalDelivery(model)
        }

        // Province is hidden for e-vouchers even when it is set, and in postal mode whenever it is
        // null or blank.
        if (model.province.isNullOrBlank() || model.isEvoucher) {
            binding.viewSummaryProvince.visibility = View.GONE
        } else {
            binding.viewSummaryProvince.visibility = View.VISIBLE
            binding.viewSummaryProvince.text = model.province
        }
    }
}
