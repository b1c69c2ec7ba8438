package app.voucher2

import voucher5.AttestationViewModel
import app.util.AppLogger

/**
 * Takes the same service and logger as the other voucher use cases.
 */
class VoucherLookupUseCase(
    private val service: AttestationViewModel,
    private val logger: AppLogger
) {
    private companion object
}
