/*
 * Pairs a voucher with an optional bundle, left null when absent.
 */
package voucher.model

data class VoucherDetailsAuthenticationLegacy(
    val voucher: VoucherLegacy,
    val bundle: BundleVoucherLegacy?
)
