/*
 * Voucher details variant that holds a VoucherDetailsProduct plus an optional bundle;
 * gracePeriodEndDate, product and bundle all default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class VoucherDetailsAuthentication(
    val id: String,
    val status: Status,
    val expirationDate: g_2,
    val gracePeriodEndDate: g_2? = null,
    val product: VoucherDetailsProduct? = null,
    val bundle: BundleDetails ? = null
) {
    /**
     * Has the same six constants and strings as VoucherDetails.Status, but is a separate type.
     */
    enum class Status(val value: String) {
        GENERATE("generate"),
        ACTIVATE("activate"),
        SUSPEND("suspend"),
        REFUND("refund"),
        EXPIRE("expire"),
        BURN("burn")
    }
}
