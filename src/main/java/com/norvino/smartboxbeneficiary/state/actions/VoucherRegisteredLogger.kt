/*
 * Action that writes an info log line for the voucher registration API call.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.functions.Action

internal val VoucherRegisteredLogger = Action {
    Logger.info("API_CALL", "ApiCall: Registered voucher")
}
