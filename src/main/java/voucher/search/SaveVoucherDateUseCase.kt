/*
 * Passes a date range, which may be null, to the voucher2 repository's fetchVouchersForDateRange
 * call.
 */
package voucher.search

import app.place.DateRange
import voucher2.VoucherRepository

class SaveVoucherDateUseCase(private val repository: VoucherRepository) {

    suspend operator fun invoke(date: DateRange?) {
        repository.fetchVouchersForDateRange(date)
    }
}
