/*
 * Shows the selected voucher product and lets the user continue by login (automatic mode) or by
 * manual entry, then renders each VoucherAuthState from its view model. On Submitting it checks
 * the product and details held by the base fragment, builds the two code parts and asks the view
 * model to register the voucher. Loading, Dismissed, success and error states map to dialogs and
 * messages. onStart hands registerMode to the view model. That same mode later decides which
 * interactor a click in the error dialog navigates with.
 */
package com.norvino.beneficiary.booking.register.auth

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.analytics.AnalyticsScreen
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.tracking.events.LoginClickedAction
import app.ui.binding.VoucherAuthUserBinding
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.norvino.beneficiary.booking.register.BaseVoucherRegisterFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import routing.AutomaticRegisterInteractor
import registermessages.SuccessMessage
import routing.ManualRegisterInteractor
import ui.navigation.MarkerNavigationListener
import ui.navigation.ScreenRefreshListener
import voucherregister.VoucherRegisterUtils

/**
 * Fragment to pick an authentication mode when registering a voucher
 */
class VoucherAuthUserFragment(
) : BaseVoucherRegisterFragment<VoucherAuthUserBinding, VoucherAuthState>() {

    /**
     * Obtained through Koin's viewModel delegate, so the instance outlives configuration changes
     * that recreate the fragment's view.
     */
    override val viewModel: VoucherAuthUserViewModel by viewModel()

    /**
     * Koin injects these lazily; boxNavigator serves the login button and manualNavigator serves
     * the register button.
     */
    private val boxNavigator: ScreenRefreshListener by inject()

    private val manualNavigator: MarkerNavigationListener by inject()

    private val automaticInteractor: AutomaticRegisterInteractor by inject()

    private val manualInteractor: ManualRegisterInteractor by inject()

    private val messageHandler : SuccessMessage by inject()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VoucherAuthUserBinding {
        // Passing true attaches the inflated root to container at once.
        return VoucherAuthUserBinding.inflate(inflater, container, true)
    }

    override fun renderState(state: VoucherAuthState) {
        when (state) {
            is VoucherAuthState.Idle -> {}
            is VoucherAuthState.Submitting -> {
                // The views are hidden before the null checks, so they stay hidden even when the
                // fragment is finished early.
                binding?.run { authenticationViews.hide() }
                // The property is copied into a local so the null check smart-casts it; a property
                // inherited from the base fragment cannot be smart-cast directly.
                val voucherProduct = voucherProduct
                if (voucherProduct == null) {
                    finishWithReason(reason = "missing product")
                    return
                }
                val voucherDetails = voucherDetails
                if (voucherDetails == null) {
                    finishWithReason(reason = " missing voucher details")
                    return
                }
                //formatting
                // A typed confirmation code (secondaryInput) goes with the voucher code as it is;
                // only when it is empty are both parts split out of voucherCode.
                val typed = secondaryInput.takeUnless { it.isEmpty() }
                // With secondaryInput "1234" and voucherCode "ABCD", first is "ABCD" and second is
                // "1234". With an empty secondaryInput, both values come from VoucherRegisterUtils
                // splitting voucherCode.
                val first = if (typed != null) voucherCode else VoucherRegisterUtils.firstPart(rawVoucherCode = voucherCode)
                val second = typed ?: VoucherRegisterUtils.secondPart(rawVoucherCode = voucherCode)
                viewModel.registerVoucher(
                    first = first,
                    second = second,
                    voucherDetails = voucherDetails,
                    product = voucherProduct,
                )
            }

            is VoucherAuthState.Loading -> showLoadingMessage()
            is VoucherAuthState.Dismissed -> dismissMessageDialog()

            is VoucherAuthState.OnVoucherRegistered -> showVoucherDetails(voucherDetails = state.voucherDetails)
                .also {
                    // The success message is shown after showVoucherDetails has run, because also
                    // runs its block once the call returns.
                    messageHandler.showSuccess()
                }

            is VoucherAuthState.OnError -> {
                // The dialog's click callback routes by registerMode through
                // onVoucherConfirmDialogClick.
                showErrorMessage(
                    dialogTitleId = StringIds.error_title_voucher_confirmation_code,
                    error = state.error,
                ) { dialog, which ->
                    onVoucherConfirmDialogClick(dialog = dialog, which = which)
                }
            }
        }
    }

    /**
     * Passes the current register mode to the view model
     */
    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible, so the mode is sent again after
        // returning from another screen.
        viewModel.setVoucherRegisterMode(mode = registerMode)
    }

    /**
     * Apply changes to view on creation
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVoucherProduct()
        bindViews()
    }

    //fill selected voucher product title and image
    private fun bindVoucherProduct() {
        // Without a product nothing is bound; a null name or image list leaves the layout's
        // defaults in place.
        val voucherProduct = voucherProduct ?: return
        voucherProduct.name?.run {
            binding?.productTitle?.text = this
        }

        voucherProduct.images?.run {
            // Only the first image is loaded, and an empty list shows none. SIZE_ORIGINAL keeps
            // the source dimensions, and the placeholder appears both while loading and on
            // failure.
            getOrNull(0)?.run {
                val options = RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
                    .placeholder(DrawableIds.ic_box_placeholder)
                    .error(DrawableIds.ic_box_placeholder)
                GlideImageLoader.showImage(url = url, view = binding?.productImage, requestOptions = options)
            }
        }
    }

    //binds view and register listener on click
    private fun bindViews() {
        binding?.run {
            loginButton.setOnClickListener(::onBoxDetailsClicked)
            registerButton.setOnClickListener(::onManualDetailsClicked)
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Created enabled, it takes over every back press and finishes the fragment instead of the
        // default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(
            this@VoucherAuthUserFragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishFragment()
                }
            },
        )
    }

    //call on box details clicked
    private fun onBoxDetailsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The mode is set to non-manual first, then the click is tracked and boxNavigator
        // refreshed.
        setManualDetailsMode(manual = false)
        analytics.track(LoginClickedAction(AnalyticsScreen.BOX_DETAILS_BEFORE))
        boxNavigator.refresh()
    }

    //call on manual details clicked
    private fun onManualDetailsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Unlike the login path, this click is not tracked.
        setManualDetailsMode(manual = true)
        manualNavigator.onNavigated()
    }

    private fun onVoucherConfirmDialogClick(dialog: DialogInterface, which: Int) {
        // Any mode other than AUTOMATIC or MANUAL leaves the click without navigation.
        when (registerMode) {
            VoucherRegisterModeLegacy.AUTOMATIC -> automaticInteractor.navigate()
            VoucherRegisterModeLegacy.MANUAL -> manualInteractor.navigate()
            else -> {}
        }
    }

    private fun finishWithReason(reason: String) {
        // The reason is logged at debug level before the fragment finishes.
        logger.logDebug("VoucherAuthUserFragment", "Finishing VoucherAuthUserFragment by $reason")
        finishFragment()
    }

    companion object
}
