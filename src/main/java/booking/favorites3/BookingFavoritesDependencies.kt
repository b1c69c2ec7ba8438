/*
 * Bundles the favorite-activity repository and the vouchers repository as private constructor
 * properties.
 */
package booking.favorites3

import app.vouchers.VouchersRepository

class BookingFavoritesDependencies(
    private val bookingFavoriteActivityRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository,
) {
}
