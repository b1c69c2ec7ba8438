/*
 * Binds one shipping option row in a RecyclerView: its title, subtitle, price text and a check
 * box. When a discount price exists, the original price is struck through and followed by the
 * discount in a highlight color, or by a free label when the discount amount is zero. Checking the
 * box, either directly or by tapping the row, passes the bound model to the onOptionSelected
 * callback, while unchecking reports nothing. The create factory inflates the layout for a parent
 * without attaching it.
 */
package checkout.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.ShippingDto
import app.product2.Product
import app.resources2.R
import app.ui.binding2.ShippingOptionBinding
import app.util.formatCurrency
import checkout.model.ShippingItem
import com.norvino.beneficiary.core.utils.makeInvisible
import com.norvino.beneficiary.core.utils.show
import java.math.BigDecimal
import java.util.Locale

class OptionViewHolder(
    private val binding: ShippingOptionBinding,
    private val onOptionSelected: (ShippingItem.ShippingOption2) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * isLast controls the divider, and locale is passed through to every currency formatting call.
     */
    fun bind(
        model: ShippingItem.ShippingOption2,
        product: Product?,
        isLast : Boolean,
        locale : Locale?,

        ) {
        binding.titleView.text = model.shipping.title
        binding.subtitleView.text = model.shipping.subTitle
        if(model.shipping.discountPrice != null){
            bindStrikethroughPrice(
                shipping = model.shipping,
                locale = locale
            )
        }else{
            bindPrice(model.shipping, locale)
        }
        // The divider is drawn between rows only, so the final row hides it.
        if(isLast) {
            binding.divider.makeInvisible()
        } else {
            binding.divider.show()
        }
        // The old listener is cleared first, so a recycled row does not report the previous model
        // when isChecked changes.
        binding.shippingOptionCheck.setOnCheckedChangeListener(null)
        binding.shippingOptionCheck.isChecked = model.isSelected
        binding.shippingOptionCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(model, buttonView, isChecked)
        }
        // A tap anywhere on the row checks the box, which fires the listener above; tapping a row
        // that is already checked leaves the state unchanged and so reports nothing.
        binding.root.setOnClickListener { onRootClicked(it) }
    }

    private fun bindPrice(
        shipping: ShippingDto,
        locale: Locale?,
    ) {
        // With no original price the tag receives null and shows no text.
        binding.priceTag.text = shipping.originalPrice?.formatCurrency(locale)
    }

    private fun bindStrikethroughPrice(
        shipping: ShippingDto,
        locale: Locale?
    ) {
        // A discount whose amount is null fails the zero test and falls through to normal
        // formatting.
        val discounted = when {
            // compareTo ignores the scale, so 0.00 also shows the free label.
            shipping.discountPrice?.amount?.compareTo(BigDecimal.ZERO) == 0 -> itemView.context.getString(R.string.shipping_free_label)
            else -> shipping.discountPrice?.formatCurrency(locale)
        }
        // orEmpty keeps the span offsets valid when there is no original price, in which case the
        // text starts with a space.
        val original =
            shipping.originalPrice?.formatCurrency(locale).orEmpty()

        // The strikethrough covers the original price and the color covers everything after the
        // separating space; for example, "10.00 5.00" is struck over 0..5 and colored over 6..10.
        SpannableString("$original $discounted").also {
            it.setSpan(StrikethroughSpan(), 0, original.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, app.design.R.color.fountain_blue)),
                original.length + 1,
                "$original $discounted".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.apply {
            binding.priceTag.text = this
        }
    }

    private fun onCheckedChanged(
        model: ShippingItem.ShippingOption2,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only a row becoming checked selects its option.
        if (isChecked) {
            onOptionSelected(model)
        }
    }

    private fun onRootClicked(view: View) {
        // This always sets the box to true and never toggles it off.
        binding.shippingOptionCheck.isChecked = true;
    }

    companion object {
        /**
         * Inflating with attachToParent false lets the RecyclerView add the view itself.
         */
        fun create(
            parentView: ViewGroup,
            onOptionSelected: (ShippingItem.ShippingOption2) -> Unit
        ) = OptionViewHolder(
            binding = ShippingOptionBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            ),
            onOptionSelected = onOptionSelected
        )
    }
}
