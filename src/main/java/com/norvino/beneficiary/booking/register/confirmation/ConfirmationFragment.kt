/*
 * Drives the confirmation step of voucher registration, where the user types a secondary code
 * split across a row of text fields before the voucher is authenticated. Each edit stores the
 * field's text through updateField and asks the view model to validate secondaryInput. The view
 * model answers with ConfirmationEvent values, which renderState turns into authentication,
 * navigation or error handling. Focus moves forward when a field gets text and backward when
 * delete is pressed on an empty field. After authentication or registration, the fields are
 * disabled and a bounce animation plays; navigation happens only when it ends.
 */
package com.norvino.beneficiary.booking.register.confirmation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.core.view.children
import androidx.core.view.isVisible
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.norvino.beneficiary.booking.register.BaseVoucherRegisterFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.hideKeyboard
import com.norvino.beneficiary.core.utils.setEnabledSafe
import com.norvino.beneficiary.core.utils.showKeyboard
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.ui.binding.VoucherConfirmationBinding
import navigation.BookingStore
import routing.RegisteredVoucherNavigator
import registermessages.ModeSelector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.util.replaceKeyValue

class ConfirmationFragment :
  BaseVoucherRegisterFragment<VoucherConfirmationBinding, ConfirmationEvent>() {
  override val viewModel: ConfirmationViewModel by viewModel()
  private val bookingStore: BookingStore by inject()
  private val voucherRegister: ModeSelector by inject()
  private val navigator: RegisteredVoucherNavigator by inject()

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): VoucherConfirmationBinding {
    return VoucherConfirmationBinding.inflate(inflater, container, true)
  }

  override fun renderState(state: ConfirmationEvent) {
    when (state) {
      ConfirmationEvent.OnCancel -> {
        dismissMessageDialog()
      }

      is ConfirmationEvent.OnCanProcessConfirmationVoucher -> {
        // Authentication starts only when validation reports canProcess and a voucherProduct is
        // present; otherwise the event is ignored.
        if (state.canProcess) {
          voucherProduct?.let { product ->
            binding?.root?.hideKeyboard()
            // Sends the voucherCode together with the typed secondary code for the current
            // product.
            viewModel.authenticateVoucher(voucherCode, secondaryInput, product)
          }
        }
      }

      ConfirmationEvent.OnRetry -> {
        showLoadingMessage()
      }

      is ConfirmationEvent.OnNetworkStateChanged -> {
        // A connectivity change triggers a fresh lookup using the code typed so far.
        viewModel.fetchVoucherWithCode(secondaryInput)
      }

      is ConfirmationEvent.OnVoucherAuthenticated -> {
        // Navigation waits for the success animation, so the booking flow opens only after the
        // 2000 ms bounce completes.
        playSuccessAnimation {
          showVoucherDetails(state.voucherDetails)
          bookingStore.navigate()
        }
      }

      is ConfirmationEvent.OnVoucherRegistered -> {
        // This follows the same sequence as authentication, but hands off to the
        // registered-voucher navigator instead of the booking store.
        playSuccessAnimation {
          showVoucherDetails(state.voucherDetails)
          navigator.navigate()
        }
      }

      is ConfirmationEvent.OnError -> {
        // Fields are re-enabled first so the user can retype once the error dialog is dismissed.
        setFieldsEnabled(true)
        dismissMessageDialog()
        showErrorDialog(state)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // The register mode is pushed to the view model on every start, so it is set again each time
    // the fragment becomes visible.
    viewModel.setRegisterMode(registerMode)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    bindVoucherDetails()
    bindClickListeners()
    setupFields()
  }

  private fun bindVoucherDetails() {
    // Only the first product image is loaded, with the placeholder drawable used both while
    // loading and on failure.
    voucherProduct?.let { product ->
      product.images?.let { images ->
        val productImage = images.getOrNull(0) ?: return
        val options: RequestOptions =
          RequestOptions()
            .override(Int.MIN_VALUE)
            .placeholder(R.drawable.ic_box_placeholder)
            .error(R.drawable.ic_box_placeholder)
        GlideImageLoader.showImage(productImage.url, binding?.inputBoxImage, options)
      }
    }
    // Display the voucher number in groups of 3 characters separated by spaces
    binding?.voucherCodeValue?.text = voucherCode.chunked(3).reduce { acc, chunk -> "$acc $chunk" }

    // Puts the cursor in the first field and opens the keyboard.
    focusField(0)

    binding?.voucherCodeLabel?.text =
      getString(R.string.voucher)
        .replaceKeyValue("brand", "Giftora")
  }

  private fun bindClickListeners() {
    binding?.let { binding ->
      binding.backButton.setOnClickListener { handleBack() }
      // Tapping the info label switches the register flow to manual mode through the shared
      // ModeSelector.
      binding.infoLabel.setOnClickListener { voucherRegister.select(VoucherRegisterModeLegacy.MANUAL) }
    }
  }

  private fun setupFields() {
    // Each child's position becomes the index that the delete and text listeners use to move
    // focus.
    binding?.inputContainer?.children?.forEachIndexed { index, view ->
      val inputLayout = view as TextInputLayout
      addOnDeleteKeyListener(inputLayout, index)
      addTextWatcher(inputLayout, index)
    }
  }

  private fun addOnDeleteKeyListener(
    inputLayout: TextInputLayout,
    index: Int,
  ) {
    // Acts only on the key-down of delete in an already empty field. The cursor then jumps to the
    // previous field and clears it, so one press erases the previous character. For field 0, index
    // - 1 is -1, which focusField and clearField clamp back to field 0.
    inputLayout.editText?.setOnKeyListener { v, keyCode, event ->
      if (keyCode != KeyEvent.KEYCODE_DEL ||
        event.action != KeyEvent.ACTION_DOWN ||
        !inputLayout.editText?.text.isNullOrEmpty()
      ) {
        // Returning false lets the key event continue to normal handling.
        return@setOnKeyListener false
      }
      v.clearFocus()
      focusField(index - 1)
      clearField(index - 1)
      return@setOnKeyListener false
    }
  }

  private fun addTextWatcher(
    inputLayout: TextInputLayout,
    index: Int,
  ) {
    inputLayout.editText?.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence?,
          start: Int,
          count: Int,
          after: Int,
        ) {
        }

        override fun onTextChanged(
          s: CharSequence?,
          start: Int,
          before: Int,
          count: Int,
        ) {
        }

        // Every edit, including the clears made by clearFields and clearField, updates the stored
        // code and validates the full code again.
        override fun afterTextChanged(s: Editable?) {
          // For the last field, index 2, focusField(3) does nothing, so focus stays there after
          // the final character.
          s?.let {
            updateField(index, it.toString())
            viewModel.validateConfirmationCode(secondaryInput)
            if (it.isNotEmpty()) {
              focusField(index + 1)
            }
          }
        }
      },
    )
  }

  /**
   * onComplete runs only from onAnimationEnd, so if the success image view is absent it never
   * runs.
   */
  private fun playSuccessAnimation(onComplete: () -> Unit) {
    setFieldsEnabled(false)

    binding?.inputBoxSuccessImage?.let { view ->
      view.isVisible = true
      view.alpha = 0f
      view.scaleX = 0f
      view.scaleY = 0f
      // Fades and scales from 0 to 1 over 2000 ms with a bounce.
      view
        .animate()
        .setDuration(2000)
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .setInterpolator(BounceInterpolator())
        .setListener(
          object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              super.onAnimationEnd(animation)
              onComplete()
            }
          },
        )
    }
  }

  private fun setFieldsEnabled(enabled: Boolean) {
    inputLayouts()?.forEach { it.setEnabledSafe(enabled) }
  }

  private fun showErrorDialog(error: ConfirmationEvent.OnError) {
    showErrorMessage(
      R.string.error_title_voucher_confirmation_code,
      error.error,
    ) { _, _ ->
      clearFields()
      // Clearing every field also empties the stored code through the text watchers, then the
      // cursor returns to field 0.
      focusField(0)
    }
  }

  private fun clearFields() {
    inputLayouts()?.forEach { it.editText?.setText("") }
  }

  private fun clearField(index: Int) {
    (inputLayouts()?.get(fieldIndex(index)) as TextInputLayout).editText?.setText("")
  }

  private fun focusField(index: Int) {
    // Indexes of 3 or more are ignored, which stops forward focus after the last field; negative
    // indexes are clamped to 0 by fieldIndex.
    if (index < 3) {
      inputLayouts()
        ?.get(fieldIndex(index))
        ?.apply {
          requestFocus()
          // The keyboard is requested 50 ms after focus rather than immediately.
          postDelayed({ editText?.showKeyboard() }, 50)
        }
    }
  }

  /** Clamps an index to the three code fields. */
  private fun fieldIndex(index: Int): Int = index.coerceIn(0 until 3)

  override fun canGoBack(): Boolean {
    // Back is refused while any field is disabled, which covers the period of the success
    // animation.
    return allFieldsEnabled() && super.canGoBack()
  }

  /**
   * Returns false when the binding is gone; with no fields it is true, since all on an empty list
   * is true.
   */
  private fun allFieldsEnabled() = inputLayouts()?.all { it.editText?.isEnabled == true } == true

  /**
   * Only TextInputLayout children count, so other views in the container are skipped.
   */
  private fun inputLayouts(): List<TextInputLayout>? =
    binding?.inputContainer?.children?.filterIsInstance<TextInputLayout>()?.toList()
}
