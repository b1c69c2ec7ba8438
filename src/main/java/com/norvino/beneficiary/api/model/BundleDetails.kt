/*
 * Serializable pairing of one product with its vouchers; nothing stops the voucher list from being
 * empty.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BundleDetails(
    val product: ProductDetailsByVoucher,
    val vouchers: List<VoucherDetails>
)
