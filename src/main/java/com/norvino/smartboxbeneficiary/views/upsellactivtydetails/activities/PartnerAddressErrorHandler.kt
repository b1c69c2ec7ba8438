/*
 * Implements f_2 for Throwable; its d logs a fixed message about the partner address touch binding
 * and leaves out the throwable's details.
 */
package com.norvino.smartboxbeneficiary.views.upsellactivtydetails.activities

import com.norvino.smartboxbeneficiary.system.utilities.Logger
import f.b.u.f_2

internal object PartnerAddressErrorHandler : f_2<Throwable> {
    override fun d(throwable: Throwable) {
        Logger.error("UpsellActivityDetailsActivity", "Error binding throttled touch for partner address.")
    }
}
