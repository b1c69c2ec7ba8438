/*
 * Groups the vouchers of one bundle with that bundle's product.
 */
package voucher.model

data class BundleVoucherLegacy(
    val product: VoucherProductLegacy,
    val vouchers: List<VoucherLegacy>
)
