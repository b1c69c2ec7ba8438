/*
 * Drives the promo code row through collapsed, editing, loading, error and applied states by
 * toggling views on the bound layout. Tapping the title opens or closes the input and reports true
 * to onInputModeToggled; tapping the status icon clears the text and reports false. Each text
 * change is forwarded to inputListener, and the apply button shows only while the field is
 * non-empty. Apply switches the row to loading and passes the code to the listener from
 * setOnApplyListener. The caller then reports the outcome through showError or bindDiscount, and
 * setEditMode restores a state on rebind.
 */
package checkout.summary.view

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.ui.binding2.PromoCodeInputBinding
import app.util.formatCurrency
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal
import java.util.Locale

class PromoCodeViewHolder(
    private val binding: PromoCodeInputBinding,
    private val onInputModeToggled: (Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val closeIconRes = DrawableIds.ic_close
    private val checkIconRes =  DrawableIds.ic_check_green
    /**
     * Set by the owner; while null, text changes are not forwarded.
     */
    var inputListener: ((String) -> Unit)? = null

    init {
        // The row starts collapsed, with the input group hidden until the title toggles it or
        // setEditMode opens it.
        binding.inputGroup.visibility = View.GONE
        binding.title.setOnClickListener { onClearClicked(it) }
        binding.promoCodeStatus.setOnClickListener { onCancelClicked(it) }

        binding.viewSummaryPromoCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, including the programmatic setText calls below, so the
                // listener also receives empty strings after a clear or cancel.
                inputListener?.invoke(s.toString())
                binding.promoCodeStatus.hide()
                binding.applyButton.visibility = if (binding.viewSummaryPromoCodeInput.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // Typing after an error or loading state resets the hint and input type back to
                // normal entry.
                showInputMode()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun onClearClicked(view: View) {
        // Reports edit mode before clearing the text, then flips the input group and title
        // visibility.
        onInputModeToggled(true)
        binding.viewSummaryPromoCodeInput.setText(null)
        updateInputVisibility()
    }

    /**
     * Ends editing by clearing the text and hiding apply. The input group's visibility is left
     * unchanged here.
     */
    private fun onCancelClicked(view: View) {
        onInputModeToggled(false)
        showInputMode()
        binding.viewSummaryPromoCodeInput.setText(null)
        binding.applyButton.visibility = View.GONE
    }

    private fun onSubmitClicked(listener: (String) -> Unit, view: View) {
        showInputMode()
        // Loading is applied after input mode, so its hint and TYPE_NULL input type overwrite what
        // showInputMode just set.
        showLoadingMode()
        listener(binding.viewSummaryPromoCodeInput.text.toString())
    }

    private fun showInputMode() {
        binding.viewSummaryInputLayout.hint = itemView.context.getString(StringIds.promo_code_label)
        binding.viewSummaryPromoCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.viewSummaryPromoCodeInput.isFocusable = true
        binding.viewSummaryPromoCodeInput.requestFocus()
    }

    private fun showLoadingMode() {
        binding.viewSummaryInputLayout.hint = itemView.context.getString(StringIds.loading_message)
        binding.viewSummaryPromoCodeInput.setRawInputType(InputType.TYPE_NULL)
        binding.promoCodeStatus.hide()
    }

    /**
     * Flips each view independently, so two calls return to the starting layout. Focus is
     * requested only when the group ends up visible.
     */
    private fun updateInputVisibility() {
        binding.inputGroup.visibility =
            if (binding.inputGroup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.title.visibility =
            if (binding.title.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.inputGroup.visibility == View.VISIBLE) {
            binding.viewSummaryPromoCodeInput.requestFocus()
        }
    }

    fun setOnApplyListener(listener: (String) -> Unit) {
        binding.applyButton.setOnClickListener { onSubmitClicked(listener, it) }
    }

    /**
     * Apply is hidden first, but setting non-empty text fires the watcher, which shows apply
     * again. A null text keeps whatever the field already holds.
     */
    fun setEditMode(editing: Boolean, text: String?) {
        if (editing) {
            binding.applyButton.hide()
            binding.inputGroup.show()
            text?.let { binding.viewSummaryPromoCodeInput.setText(it) }
            binding.viewSummaryPromoCodeInput.requestFocus()
            binding.title.hide()
            binding.promoCodeStatus.hide()
        } else {
            binding.applyButton.hide()
            binding.inputGroup.hide()
            binding.title.show()
        }
    }

    /**
     * A null resource id falls back to the generic promo error message. The message is shown in
     * the hint next to a close icon, and the field stays editable.
     */
    fun showError(errorMsg: Int?) {
        binding.viewSummaryInputLayout.hint = itemView.context.getString(errorMsg ?: StringIds.add_promo_code_error_msg)
        binding.viewSummaryPromoCodeInput.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.promoCodeStatus.show()

        binding.promoCodeStatus.setImageResource(closeIconRes)
        binding.applyButton.hide()
    }

    fun bindDiscount(discount: PriceLegacy?, locale: Locale) {
        binding.promoCodeStatus.show()
        binding.promoCodeStatus.setImageResource(checkIconRes)
        binding.applyButton.hide()
        binding.viewSummaryDiscountApplied.text = discount?.let { priceItem ->
            val negativeAmount = priceItem.amount.multiply(BigDecimal(-1.0))
            val updatedPriceItem = priceItem.copy(amount = negativeAmount)
            updatedPriceItem.formatCurrency(locale)
        }
        binding.viewSummaryPromoCodeInput.clearFocus()
        // The applied code cannot be refocused until showInputMode makes the field focusable
        // again.
        binding.viewSummaryPromoCodeInput.isFocusable = false
    }
}
