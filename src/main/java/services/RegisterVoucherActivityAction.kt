/*
 * Ignores the activity it is given and always asks the listener for AUTOMATIC mode, so the
 * listener decides where the register screen opens and on top of what.
 */
package services

import android.app.Activity
import app.navigation2.ActivityAction
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import ui.navigation.VoucherRegisterModeListener

/**
 * The empty My vouchers list's register prompt: opens the voucher registration as the home's
 * Register tab does.
 */
class RegisterVoucherActivityAction(
    private val voucherRegisterModeListener: VoucherRegisterModeListener,
) : ActivityAction {

    override fun invoke(activity: Activity) {
        voucherRegisterModeListener.onVoucherModeSelected(VoucherRegisterModeLegacy.AUTOMATIC)
    }
}
