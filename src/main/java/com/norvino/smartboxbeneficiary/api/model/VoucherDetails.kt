/*
 * Voucher id, status and expiration value; gracePeriodEndDate and product may be omitted and then
 * default to null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.g_2

data class VoucherDetails(
    val id: String,
    val status: Status,
    val expirationDate: g_2,
    val gracePeriodEndDate: g_2? = null,
    val product: ProductDetails? = null
){
    /**
     * Each status keeps its lowercase text in value, e.g. BURN holds "burn".
     */
    enum class Status(val value: String){
        GENERATE("generate"),
        ACTIVATE("activate"),
        SUSPEND("suspend"),
        REFUND("refund"),
        EXPIRE("expire"),
        BURN("burn")
    }
}
