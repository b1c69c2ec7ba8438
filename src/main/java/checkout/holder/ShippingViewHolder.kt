/*
 * Binds one shipping method row: its title, subtitle, an icon chosen from the icon type, and a
 * check box. In read-only mode the check box is hidden and unchecked, the divider is shown, and
 * the row has no click handling or ripple. Otherwise the box reflects isSelected, the divider is
 * hidden, and checking the box or tapping the row passes the model to onMethodItemSelected. The
 * create factory inflates the layout for a parent without attaching it.
 */
package checkout.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.IconType
import app.resources2.R
import app.ui.binding2.ShippingMethodBinding
import checkout.model.ShippingItem
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.makeInvisible
import com.norvino.beneficiary.core.utils.setRippleForeground
import com.norvino.beneficiary.core.utils.show

class ShippingViewHolder(
    private val binding: ShippingMethodBinding,
    private val onMethodItemSelected: (ShippingItem.ShippingMethod2) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ShippingItem.ShippingMethod2, readOnly: Boolean) {
        binding.titleView.text = model.shipping.title
        binding.subtitleView.text = model.shipping.subTitle
        // Icon types with no mapped drawable, including null, hide the icon, so a recycled row
        // does not keep its previous image.
        iconFor(model.shipping.iconType)?.let {
            binding.icon.setImageResource(it)
            binding.icon.show()
        } ?: binding.icon.hide()
        // Read-only mode clears the listeners and the foreground, so a row recycled from editable
        // mode does not stay clickable or show a ripple.
        if (readOnly) {
            binding.shippingOptionCheck.isVisible = false
            binding.divider.show()
            binding.shippingOptionCheck.setOnCheckedChangeListener(null)
            // The listener is removed before this reset, so clearing the check does not report a
            // selection.
            binding.shippingOptionCheck.isChecked = false
            binding.root.setOnClickListener(null)
            binding.root.foreground = null
        } else {
            binding.shippingOptionCheck.isVisible = true
            binding.divider.makeInvisible()
            binding.shippingOptionCheck.setOnCheckedChangeListener(null)
            binding.shippingOptionCheck.isChecked = model.isSelected
            // The listener is cleared before and attached after isChecked is set, so binding a
            // selected item does not call onMethodItemSelected again.
            binding.shippingOptionCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(model, buttonView, isChecked)
            }
            binding.root.setOnClickListener { onRootClicked(it) }
            binding.root.setRippleForeground()
        }
    }

    private fun onCheckedChanged(
        model: ShippingItem.ShippingMethod2,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Unchecking is ignored; only a transition to checked selects the method.
        if (isChecked) {
            onMethodItemSelected(model)
        }
    }

    private fun onRootClicked(view: View) {
        // A tap on the row can only check the box, and if the box is already checked no change
        // event fires.
        binding.shippingOptionCheck.isChecked = true
    }

    @DrawableRes
    private fun iconFor(iconType: IconType?) = when (iconType) {
        IconType.TRUCK -> R.drawable.ic_shipping_truck
        IconType.LETTER -> R.drawable.ic_shipping_ebox
        else -> null
    }

    companion object {
        fun create(
            parentView: ViewGroup,
            onMethodItemSelected: (ShippingItem.ShippingMethod2) -> Unit
        ) = ShippingViewHolder(
            binding = ShippingMethodBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            ),
            onMethodItemSelected = onMethodItemSelected,
        )
    }
}
