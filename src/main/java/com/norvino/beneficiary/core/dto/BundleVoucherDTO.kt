/*
 * A parcelable form of a voucher bundle. It converts the product and each voucher through their
 * own DTO mappers in both directions, keeping the voucher list in its order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import voucher.model.BundleVoucherLegacy

@Parcelize
internal data class BundleVoucherDTO(val product: VoucherProductDTO, val vouchers: List<VoucherDTO>) : Parcelable {

    /**
     * Produces a BundleVoucherLegacy whose vouchers follow the same order as in this list.
     */
    fun toBundle() = BundleVoucherLegacy(product.toVoucher(), vouchers.map { it.toDomain() })

    companion object {

        fun fromBundle(bundle: BundleVoucherLegacy) =
            BundleVoucherDTO(VoucherProductDTO.fromVoucher(bundle.product), bundle.vouchers.map { VoucherDTO.fromDomain(it) })
    }
}
