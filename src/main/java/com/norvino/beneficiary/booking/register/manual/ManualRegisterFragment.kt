/*
 * This screen lets the user type a voucher code by hand and submit it for lookup. Each text change
 * stores the code in voucherCode and passes it to the view model. The view model emits
 * ManualRegisterState values, and renderState turns them into dialogs, button enablement and
 * navigation through injected navigators. voucherCode is assigned here but not declared here; the
 * submit button reads it, and so do network-state changes. onStart sets manual mode and focuses
 * the input, and onStop notifies the view model and hides the keyboard.
 */
package com.norvino.beneficiary.booking.register.manual

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.register.BaseVoucherRegisterFragment
import com.norvino.beneficiary.core.utils.hideKeyboard
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.showKeyboard
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import app.ui.binding.VoucherManualBinding
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.DrawableIds
import app.resources2.StringIds
import routing.RegisteredVoucherNavigator
import routing.RegisterModeNavigator
import routing.VoucherRegisterSource
import routing.VoucherRegisterStore
import app.util.replaceKeyValue
import ui.navigation.MarkerListener

internal class ManualRegisterFragment : BaseVoucherRegisterFragment<VoucherManualBinding, ManualRegisterState>() {

    override val viewModel: ManualRegisterViewModel by viewModel()

    private val voucherService by inject<MarkerListener>()
    private val voucherRegisterSource by inject<VoucherRegisterSource>()
    private val voucherRegisterStore by inject<VoucherRegisterStore>()
    private val navigator by inject<RegisterModeNavigator>()
    private val resultHandler by inject<RegisteredVoucherNavigator>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VoucherManualBinding.inflate(inflater, container, true)

    override fun renderState(state: ManualRegisterState) {
        when (state) {
            is ManualRegisterState.OnRetry -> showLoadingMessage()
            is ManualRegisterState.OnCancel -> dismissMessageDialog()
            is ManualRegisterState.GoToVoucherDetailsOnRetailMode -> {
                dismissMessageDialog()
                clearInput()
                binding?.manualInput?.clearFocus()
                findNavController()
                    .navigate(
                        ManualRegisterDirections.toActivityList(
                            BookingEntryPoints.EXPERIENCE_LIST_NON_STAY
                        )
                    )
            }
            is ManualRegisterState.OnCanProcessVoucherCode -> binding?.manualInputButton?.isEnabled =
                state.canProcess
            is ManualRegisterState.OnNetworkStateChanged -> viewModel.onCodeChanged(voucherCode)
            is ManualRegisterState.OnVoucherRetrieved -> {
                // The retrieved, authenticated and registered results each update the shown
                // product or details first. Each then hands off to a different injected navigator.
                showProduct(state.product)
                voucherRegisterStore.navigate()
            }
            is ManualRegisterState.OnVoucherAuthenticated -> {
                binding?.manualInput?.clearFocus()
                showProduct(state.product)
                showVoucherDetails(state.voucherDetails)
                voucherRegisterSource.navigate()
            }
            is ManualRegisterState.OnVoucherRegistered -> {
                binding?.manualInput?.clearFocus()
                showVoucherDetails(state.voucherDetails)
                resultHandler.navigate()
            }
            is ManualRegisterState.OnError -> {
                dismissMessageDialog()
                showError(state)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setRegisterMode(VoucherRegisterModeLegacy.MANUAL)
        binding?.manualInput?.requestFocus()
        binding?.manualInput?.showKeyboard()
    }

    override fun onStop() {
        // The view model is told about the stop before focus and the keyboard are torn down and
        // before super.onStop runs.
        viewModel.onViewStopped()
        binding?.manualInput?.clearFocus()
        binding?.manualInput?.hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarIcon()
        showHint()
        setupInputListeners()
        setupClickListeners()
    }

    private fun clearInput() {
        // setText("") below also fires afterTextChanged. That listener writes the same empty value
        // and calls onCodeChanged(""), so the button state is recomputed for an empty code.
        voucherCode = ""
        binding?.manualInput?.setText("")
    }

    private fun showKeyboard() {
        binding?.manualInput?.showKeyboard()
    }

    /**
     * The "brand" key in the hint string is replaced with a fixed brand name. This call also
     * requests the keyboard, so it is requested both in onViewCreated and in onStart.
     */
    private fun showHint() {
        binding?.manualInput?.showKeyboard()
        binding?.scanTitle?.text = getString(StringIds.register_box_manual_hint)
            .replaceKeyValue("brand", "Acme")
    }

    private fun setupInputListeners() {
        binding?.manualInput?.addTextChangedListener(
            afterTextChanged = {
                it?.toString()?.apply {
                    voucherCode = this
                    viewModel.onCodeChanged(this)
                }
            },
        )
        // Whenever the field regains focus, for example after an error dialog, the keyboard is
        // shown again.
        binding?.manualInput?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding?.manualInput?.showKeyboard()
            }
        }
    }

    private fun setupClickListeners() {
        binding?.toolbar?.setNavigationOnClickListener {
            handleBack()
        }
        // The button is disabled at once, so a second tap cannot submit the same code while the
        // fetch runs. renderState enables it again when an OnCanProcessVoucherCode state arrives
        // with canProcess set.
        binding?.manualInputButton?.setThrottledClickListener(lifecycleScope) { view ->
            view.isEnabled = false
            view.hideKeyboard()
            viewModel.fetchVoucherWithCode(voucherCode)
        }
        // MANUAL is passed as the current mode to the injected RegisterModeNavigator.
        binding?.manualScanInfoContainer?.setThrottledClickListener(lifecycleScope) {
            navigator.navigate(VoucherRegisterModeLegacy.MANUAL)
        }
    }

    private fun setupToolbarIcon() {
        binding?.toolbar?.apply {
            setNavigationIcon(DrawableIds.ic_arrow_left_primary_color)
        }
    }

    private fun showError(error: ManualRegisterState.OnError) {
        showErrorMessage(
            dialogTitleId = StringIds.error_title_voucher_code,
            error = error.error,
            onDismiss = ::onErrorDismissed,
        )
    }

    /**
     * Once the error dialog is dismissed, the entered code is cleared and the keyboard is reopened
     * so a new code can be typed straight away.
     */
    private fun onErrorDismissed(dialogInterface: DialogInterface, value: Int) {
        clearInput()
        showKeyboard()
    }
}
