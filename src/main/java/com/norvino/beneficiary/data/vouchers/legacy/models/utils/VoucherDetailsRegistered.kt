/*
 * Translates each registered voucher status one-to-one into a Box status, for example GENERATE to
 * LOADED and ACTIVATE to VALID. The exhaustive when must gain a branch for any new status.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.norvino.beneficiary.api.model.VoucherDetailsRegistered
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

fun VoucherDetailsRegistered.Status.toBoxStatus(): Box.BoxStatus {
    return when (this) {
        VoucherDetailsRegistered.Status.GENERATE -> Box.BoxStatus.LOADED
        VoucherDetailsRegistered.Status.ACTIVATE -> Box.BoxStatus.VALID
        VoucherDetailsRegistered.Status.EXPIRE -> Box.BoxStatus.EXPIRED
        VoucherDetailsRegistered.Status.SUSPEND -> Box.BoxStatus.SUSPENDED
        VoucherDetailsRegistered.Status.BURN -> Box.BoxStatus.BURNED
        VoucherDetailsRegistered.Status.REFUND -> Box.BoxStatus.REFUNDED
    }
}
