package app.voucher2

import app.attestation.AttestationViewModel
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
