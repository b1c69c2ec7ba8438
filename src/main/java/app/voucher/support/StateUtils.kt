package app.voucher.support

import app.state.BoxesState
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

/**
 * Get the Box equivalent to a voucher ID
 * @param voucherId id of the voucher
 */
fun BoxesState.getBox(voucherId: String): Box? = boxes[voucherId]

/**
 * Only isResetOfflineBottomBarState decides readiness.
 */
val BoxesState.isReady: Boolean get() = resetOfflineBottomBarState
