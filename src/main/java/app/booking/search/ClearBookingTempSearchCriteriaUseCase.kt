/*
 * Suspends on the injected repository's fetchVouchers call and discards its result.
 */
package app.booking.search

import voucher2.VoucherRepository

class ClearBookingTempSearchCriteriaUseCase(
    private val bookingSearchRepository: VoucherRepository,
) {
    suspend operator fun invoke() {
        bookingSearchRepository.fetchVouchers()
    }
}
