/*
 * Passes a location, which may be null, to the voucher2 repository's fetchVouchersForLocation
 * call.
 */
package voucher.search

import app.search2.BookingSearchLocation
import voucher2.VoucherRepository

class SaveLocationUseCase(private val repository: VoucherRepository) {

    suspend operator fun invoke(location: BookingSearchLocation?) {
        repository.fetchVouchersForLocation(location)
    }
}
