/*
 * Holds a favorites repository and vouchers repository together as constructor-supplied
 * dependencies.
 */
package booking.favorites3

import app.vouchers.VouchersRepository

class BookingFavoriteActivityDependencies(
    private val bookingFavoritesRepository: BookingFavoriteActivityRepository,
    private val vouchersRepository: VouchersRepository
)
