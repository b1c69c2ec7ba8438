/*
 * Returns the repository's locations for a voucher code, which it passes through unchanged as the
 * voucher id.
 */
package voucher.search

import app.search2.BookingSearchLocation

class GetVoucherLocationsUseCase(
    private val repository: VoucherRepository
) {

  suspend operator fun invoke(voucherCode: String): List<BookingSearchLocation> {
    return repository.getLocations(voucherCode)
  }
}
