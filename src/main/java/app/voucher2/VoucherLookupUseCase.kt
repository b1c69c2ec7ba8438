/*
 * Holds a voucher service and a logger; its body declares only an empty private companion object.
 */
package app.voucher2

import com.norvino.beneficiary.domain.vouchers.VouchersServiceLegacy
import app.util.AppLogger

class VoucherLookupUseCase(
    private val service: VouchersServiceLegacy,
    private val logger: AppLogger
) {
    private companion object
}
