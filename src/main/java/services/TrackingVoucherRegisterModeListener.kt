/*
 * Resolves the current activity through ActivityTracker only when a mode is selected, then builds
 * a one-shot VoucherRegisterLaunch whose bundle carries the mode, and calls navigate on it.
 * Nothing is kept between selections.
 */
package services

import android.app.Activity
import android.os.Bundle
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.booking.register.VoucherRegisterActivity
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import ui.navigation.VoucherRegisterModeListener

/**
 * Opens the voucher register screen in the selected mode on top of whichever activity the tracker
 * reports as current.
 */
class TrackingVoucherRegisterModeListener(
    private val activityTracker: ActivityTracker
) : VoucherRegisterModeListener {

    override fun onVoucherModeSelected(mode: VoucherRegisterModeLegacy) {
        // With no current activity the selection is dropped; nothing is queued for later.
        activityTracker.currentActivity?.let { VoucherRegisterLaunch(it, mode).navigate() }
    }

    /**
     * Private navigator subclass that only fixes the target activity class and the extras; the
     * launch itself is left to ActivityNavigator. A new instance is built for every selection,
     * bound to the activity found at that moment.
     */
    private class VoucherRegisterLaunch(
        activity: Activity,
        mode: VoucherRegisterModeLegacy,
    ) : ActivityNavigator<VoucherRegisterActivity>(
            VoucherRegisterActivity::class.java,
            activity,
            Bundle().apply {
                // VoucherRegisterActivity reads the mode back under this key and fails without it.
                putSerializable(VoucherRegisterActivity.KEY_MODE, mode)
            },
        )
}
