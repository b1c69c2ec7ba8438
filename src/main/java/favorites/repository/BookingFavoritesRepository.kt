/*
 * Declares favorite presence checks, flag storage with an optional date, clearing, and a status
 * read returning a boolean-string pair.
 */
package favorites.repository

import org.threeten.bp.LocalDate

interface BookingFavoritesRepository {

    suspend fun hasFavorites(): Boolean

    fun clear()

    suspend fun getFavoriteStatus(): Pair<Boolean, String>

    fun updateFlags(isFavoriteFlag: Boolean, isAlternativeDateRequestedFlag: Boolean, selectedDate: LocalDate?)

    suspend fun isFavoriteFlagSet(): Boolean
}
