/*
 * Saves a location against a voucher code through the repository's saveLocation and returns
 * nothing.
 */
package voucher.search

import app.search2.BookingSearchLocation

class SetVoucherLocationUseCase(private val repository: VoucherRepository) {
    suspend operator fun invoke(voucherCode: String, location: BookingSearchLocation) {
        repository.saveLocation(voucherCode, location)
    }
}
