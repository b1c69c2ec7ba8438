package app.voucher.support

import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

/** Returns true when the box has a non-blank voucher confirmation code. */
fun Box?.hasText(): Boolean = !this?.voucherConfirmationCode.isNullOrBlank()
