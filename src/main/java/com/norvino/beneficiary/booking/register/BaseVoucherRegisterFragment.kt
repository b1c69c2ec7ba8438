/*
 * Gives every screen of the voucher register flow typed getters and setters over the host
 * activity, so reads and writes go straight to VoucherRegisterActivity and hold nothing in the
 * fragment. These must not run while the fragment is detached. At most one message dialog is open
 * at a time: each show first dismisses the previous one, and onDestroyView dismisses whatever is
 * left. A back press passes through handleBackPressed, onBackPressed, canGoBack and isDismissible.
 * For example, when isDismissible returns false, canGoBack is false and onBackPressed returns
 * true, so the press is consumed and nothing happens.
 */
package com.norvino.beneficiary.booking.register

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import api.errors.BaseError
import app.analytics.AnalyticsScreen
import app.di2.Marker
import app.resources2.StringIds
import app.tracking3.TrackingController
import app.tracking3.TrackingScreenComponent
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import org.koin.android.ext.android.inject
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherProductLegacy

/**
 * Base of the screens hosted by [VoucherRegisterActivity] (scan, manual entry, confirmation code,
 * user authentication, success). The data gathered along the flow (code, confirmation code,
 * product, voucher details, register mode) lives in the activity, so every screen of the flow reads
 * and writes the same values and they survive a recreation through the activity's saved state.
 * Also holds the loading and error dialogs and the back handling shared by these screens.
 */
abstract class BaseVoucherRegisterFragment<Binding, State : Marker> : BaseViewBindingFragment<Binding, State>() {

    /**
     * Injected through Koin; here it is only set up with screenConfig in onCreate and never
     * dispatched.
     */
    protected val analytics: TrackingController by inject()

    /** Screen reported to tracking when the screen is created; none by default. */
    open val screenType: AnalyticsScreen? = null

    /**
     * Tracking component set up on analytics once per onCreate when it is non-null.
     */
    open val screenConfig: TrackingScreenComponent? = null

    /**
     * The dialog now on screen, or null; it is replaced by showLoadingMessage and showErrorMessage
     * and cleared by dismissMessageDialog.
     */
    private var messageDialog: AlertDialog? = null

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, and the cast
     * fails when the host is any other activity, so every accessor below needs the fragment
     * attached to VoucherRegisterActivity.
     */
    private val registerActivity: VoucherRegisterActivity
        get() = requireActivity() as VoucherRegisterActivity

    /** The voucher code scanned or typed. */
    protected var voucherCode: String
        get() = registerActivity.voucherCode
        set(value) {
            // Written to the activity, so the next screen of the flow reads the same code.
            registerActivity.voucherCode = value
        }

    /** The confirmation code typed on the confirmation screen, its fields joined. */
    protected val secondaryInput: String
        get() = registerActivity.joinedConfirmationCode

    /**
     * Set through showProduct; it may be null, so callers must handle a missing product.
     */
    protected val voucherProduct: VoucherProductLegacy?
        get() = registerActivity.product

    /**
     * Set through showVoucherDetails; it may be null.
     */
    protected val voucherDetails: VoucherDetailsAuthenticationLegacy?
        get() = registerActivity.productDetails

    /**
     * Read straight from the activity; the value may be null as well as true or false.
     */
    protected val isNewAccount: Boolean?
        get() = registerActivity.hasCreatedNewAccount

    protected val registerMode: VoucherRegisterModeLegacy
        get() = registerActivity.mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenConfig?.let { analytics.setup(it) }
    }

    override fun onDestroyView() {
        dismissMessageDialog()
        super.onDestroyView()
    }

    protected fun setRegisterMode(mode: VoucherRegisterModeLegacy) {
        registerActivity.mode = mode
    }

    protected fun setManualDetailsMode(manual: Boolean) {
        // true stores MANUAL and false stores AUTOMATIC.
        setRegisterMode(if (manual) VoucherRegisterModeLegacy.MANUAL else VoucherRegisterModeLegacy.AUTOMATIC)
    }

    /** Stores one field of the confirmation code. */
    protected fun updateField(index: Int, value: String) {
        // Each field is stored by its index; secondaryInput later reads them joined.
        registerActivity.setConfirmationCode(index, value)
    }

    protected fun showProduct(product: VoucherProductLegacy) {
        registerActivity.product = product
    }

    protected fun showVoucherDetails(voucherDetails: VoucherDetailsAuthenticationLegacy) {
        registerActivity.setVoucherDetails(voucherDetails)
    }

    /** Shows a blocking progress dialog in place of any other message. */
    protected fun showLoadingMessage() {
        // The old dialog is dismissed even when no context is left and nothing new is shown.
        dismissMessageDialog()
        val context = context ?: return
        messageDialog = AlertDialog.Builder(context)
            .setView(ProgressBar(context))
            .setCancelable(false)
            .show()
    }

    protected fun dismissMessageDialog() {
        messageDialog?.dismiss()
        // Cleared so that a second dismiss does nothing.
        messageDialog = null
    }

    /**
     * Shows [error] under the title [dialogTitleId]; [onDismiss] runs when the user closes the
     * dialog with its button.
     */
    protected fun showErrorMessage(
        dialogTitleId: Int,
        error: BaseError,
        onDismiss: (DialogInterface, Int) -> Unit,
    ) {
        // Replaces a loading dialog, so an error shown after showLoadingMessage removes the
        // spinner.
        dismissMessageDialog()
        val context = context ?: return
        messageDialog = AlertDialog.Builder(context)
            .setTitle(dialogTitleId)
            .setMessage(error.message)
            .setCancelable(false)
            .setPositiveButton(StringIds.ok) { dialog, which -> onDismiss(dialog, which) }
            .show()
    }

    /** Whether the screen may be left at all; see [canGoBack]. */
    open fun isDismissible(): Boolean = true

    /** Whether a back press may leave the screen now. */
    open fun canGoBack(): Boolean = isDismissible()

    /**
     * A back press on this screen: returns true when the press is taken here. By default it is
     * taken (and ignored) while the screen cannot be left; screens with their own back behaviour
     * override it.
     */
    open fun onBackPressed(): Boolean = !canGoBack()

    /** Called by [VoucherRegisterActivity] on a back press; true when this screen handled it. */
    fun handleBackPressed(): Boolean = onBackPressed()

    /** Leaves the screen from its own back button, when allowed. */
    protected fun handleBack() {
        // When canGoBack is false, the button does nothing.
        if (canGoBack()) finishFragment()
    }

    /** Goes back to the previous screen of the flow, or ends the flow from its first screen. */
    protected fun finishFragment() {
        // popBackStack returns false when there is no earlier destination, so from the first
        // screen the activity is finished instead.
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    /** Ends the whole register flow. */
    protected fun closeFlow() {
        // Finishes the activity whatever the back stack holds.
        activity?.finish()
    }
}
