/*
 * Holds the single payment URL string for a voucher upsell.
 */
package com.norvino.smartboxbeneficiary.api.model

data class VoucherUpsellPaymentUrl(
    val paymentUrl: String
)
