/*
 * Runs at most one voucher request at a time, held in requestJob. Each of the three public request
 * methods cancels the previous job, calls showLoading, calls VouchersServiceLegacy on
 * ioDispatcher, calls hideLoading and then reports success or failure through the abstract and
 * open hooks. The screen feeds the product from a lookup into authenticateVoucher, and the
 * authentication details into registerVoucher. The services and the tracker come lazily from Koin
 * through the Application.
 */
package voucherregister

import android.app.Application
import api.errors.BaseError
import app.analytics.AnalyticsAction
import app.core.StateViewModel
import app.di2.Marker
import app.di2.PriceBounds
import app.tracking.events2.VoucherEvent
import app.tracking3.TrackingController
import app.util.ResultState
import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import org.koin.android.ext.android.inject
import retail.IsInRetailModeUseCase
import voucher.model.VoucherDetailsAuthenticationLegacy
import voucher.model.VoucherLegacy
import voucher.model.VoucherProductLegacy

/**
 * Shared logic of the voucher register screens (automatic scan, manual entry, confirmation code,
 * user authentication): looks a code up, authenticates it with its confirmation code and registers
 * it, reporting each outcome through the hooks below so every screen maps it to its own state [S].
 * Lookups are tracked with the success or failure action the screen resolves for the current
 * (retail or normal) mode.
 */
abstract class BaseVoucherRegisterViewModel<S : Marker>(
    application: Application,
    dispatcherProvider: PriceBounds,
) : StateViewModel<S>(application, dispatcherProvider) {

    /**
     * Koin's inject is lazy, so each dependency is looked up on first use, not when the view model
     * is built.
     */
    private val vouchersService: VouchersServiceLegacy by getApplication<Application>().inject()

    private val isInRetailModeUseCase: IsInRetailModeUseCase by getApplication<Application>().inject()

    private val languageManager: LanguageManager by getApplication<Application>().inject()

    private val tracker: TrackingController by getApplication<Application>().inject()

    /**
     * The request in flight. A replaced request stops at its pending withContext call and does not
     * reach its result hooks.
     */
    private var requestJob: Job? = null

    /**
     * Receives every request failure and every failed lookup, always after hideLoading has run.
     */
    abstract fun showError(error: BaseError)

    /**
     * Each request calls showLoading first, and calls hideLoading once its I/O returns and before
     * any result hook.
     */
    abstract fun showLoading()

    abstract fun hideLoading()

    abstract fun onRegistrationSuccess(voucherDetails: VoucherDetailsAuthenticationLegacy)

    /** Analytics action sent when a looked-up code is accepted. */
    abstract fun resolveEntryMethod(isInRetailMode: Boolean): AnalyticsAction

    /** Analytics action sent when a looked-up code is refused. */
    abstract fun resolveFailedAction(isInRetailMode: Boolean): AnalyticsAction

    /**
     * Default no-op; called with false for a blank code, so a code of only spaces keeps submission
     * disabled.
     */
    open fun onSubmitEnabledChanged(canProcess: Boolean) {}

    open fun onStateChanged(hasConnection: Boolean) {}

    /**
     * Default no-op; receives the authentication result together with the product the screen
     * passed in, both ready to be handed to registerVoucher.
     */
    open fun onAuthenticationRequired(
        voucherDetails: VoucherDetailsAuthenticationLegacy,
        product: VoucherProductLegacy
    ) {}

    /**
     * Default no-op; called only when both the product lookup and the voucher lookup succeed.
     */
    open fun onVoucherFetched(
        isInRetailMode: Boolean,
        voucher: VoucherLegacy,
        voucherProduct: VoucherProductLegacy,
    ) {}

    /** A scanned code can be submitted as soon as it holds something. */
    fun onVoucherCodeScanned(code: String) {
        onSubmitEnabledChanged(code.isNotBlank())
    }

    /** A typed code can be submitted as soon as it holds something. */
    fun onCodeChanged(code: String) {
        onSubmitEnabledChanged(code.isNotBlank())
    }

    /** The screen left the foreground: a request still running is dropped. */
    fun onViewStopped() {
        // A cancelled job skips its own hideLoading after the I/O call, so the loading state is
        // cleared here, and only if the job was still running.
        if (requestJob?.isActive == true) hideLoading()
        requestJob?.cancel()
        requestJob = null
    }

    /**
     * Looks the code up: its product first, then the voucher itself, and hands both to
     * [onVoucherFetched]. A failure of either call is shown with [showError].
     */
    fun fetchVoucherWithCode(code: String) {
        // Replaces any earlier request of any kind.
        requestJob?.cancel()
        requestJob = launchSafely {
            showLoading()
            // Read once per lookup; the same value picks the tracked action and is passed to
            // onVoucherFetched.
            val isInRetailMode = isInRetailModeUseCase()
            val productResult = withContext(ioDispatcher) { vouchersService.getProductDetailsByVoucher(code) }
            // The voucher details call is made only after the product lookup succeeds. Otherwise
            // voucherResult stays null, so only the product error can be reported.
            val voucherResult = if (productResult is ResultState.Success) {
                withContext(ioDispatcher) {
                    vouchersService.getVoucherDetails(
                        language = languageManager.getLanguageCode(),
                        country = languageManager.getCountryCode(),
                        voucherCode = code,
                    )
                }
            } else null
            hideLoading()
            when {
                productResult is ResultState.Error -> onLookupFailed(isInRetailMode, code, productResult.reason)
                voucherResult is ResultState.Error -> onLookupFailed(isInRetailMode, code, voucherResult.reason)
                productResult is ResultState.Success && voucherResult is ResultState.Success -> {
                    // A successful lookup is tracked with the product id and the code, under the
                    // action that resolveEntryMethod returns for the mode.
                    tracker.track(VoucherEvent.create(productId = productResult.data.id, voucherCode = code, action = resolveEntryMethod(isInRetailMode)))
                    onVoucherFetched(isInRetailMode, voucherResult.data, productResult.data)
                }
            }
        }
    }

    /**
     * Checks the voucher number against its confirmation code; the details returned go to
     * [onAuthenticationRequired], where the screen asks for the user before registering.
     */
    fun authenticateVoucher(voucherNumber: String, confirmationCode: String, product: VoucherProductLegacy) {
        // Replaces any earlier request, so an authentication started during a lookup drops the
        // lookup.
        requestJob?.cancel()
        requestJob = launchSafely {
            showLoading()
            val result = withContext(ioDispatcher) {
                vouchersService.authenticateVoucher(voucherNumber, confirmationCode)
            }
            hideLoading()
            when (result) {
                is ResultState.Success -> onAuthenticationRequired(result.data, product)
                is ResultState.Error -> showError(result.reason)
            }
        }
    }

    /**
     * Registers the voucher (number and confirmation code) to the signed-in user; on success the
     * details obtained by the authentication go to [onRegistrationSuccess].
     */
    fun registerVoucher(
        first: String,
        second: String,
        voucherDetails: VoucherDetailsAuthenticationLegacy,
        product: VoucherProductLegacy,
    ) {
        requestJob?.cancel()
        requestJob = launchSafely {
            showLoading()
            // Only the two code parts are sent; voucherDetails is not part of the call and is only
            // passed back to onRegistrationSuccess.
            val result = withContext(ioDispatcher) { vouchersService.registerVoucher(first, second) }
            hideLoading()
            when (result) {
                is ResultState.Success -> onRegistrationSuccess(voucherDetails)
                is ResultState.Error -> showError(result.reason)
            }
        }
    }

    private fun onLookupFailed(isInRetailMode: Boolean, code: String, error: BaseError) {
        // A failed lookup is tracked with the code and the error message but no product id, before
        // the error is shown.
        tracker.track(VoucherEvent.create(voucherCode = code, message = error.message, action = resolveFailedAction(isInRetailMode)))
        showError(error)
    }
}
