/*
 * Shows a modal dialog for a cart recreation error that the user can leave only through its OK
 * button. show() builds the fragment around the callback and adds it under a fixed tag. Once the
 * view exists, the dialog is made non-cancelable and the OK button calls onOkClicked through a
 * debounced listener. There is no view model, and renderState does nothing.
 */
package com.norvino.beneficiary.features.buyer.checkout.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.core.StateViewModel
import app.core.UiState
import app.ui.binding2.CartRecreationErrorBinding
import com.norvino.beneficiary.core.base.BaseViewBindingDialogFragment
import com.norvino.beneficiary.core.utils.setDebouncedClickListener

class CartRecreationError(
    val onOkClicked: () -> Unit
) : BaseViewBindingDialogFragment<CartRecreationErrorBinding, UiState>() {
    override val viewModel: StateViewModel<UiState>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = CartRecreationErrorBinding.inflate(inflater, container, true)

    override fun renderState(state: UiState) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOkButton()
    }

    private fun bindOkButton() {
        // Back press and taps outside are blocked, so the callback is the only way out of the
        // dialog.
        setDialogCancelable(false)
        binding?.okButton?.setDebouncedClickListener { onOkClicked() }
    }

    private fun setDialogCancelable(cancelable: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.setCancelable(cancelable)
    }

    companion object {
        fun show(manager: FragmentManager, onOkClicked: () -> Unit) {
            CartRecreationError(onOkClicked).show(manager, "CART_CREATION_ERROR")
        }
    }
}
