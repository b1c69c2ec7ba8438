/*
 * Forwards the favorite flag, the alternative-date flag and an optional selected date to the
 * repository in one non-suspending call.
 */
package favorites.repository

import org.threeten.bp.LocalDate

class UpdateFavoritesFlagsUseCase(private val repository: BookingFavoritesRepository) {

    fun updateFlags(isFavoriteFlag: Boolean, isAlternativeDateRequestedFlag: Boolean, selectedDate: LocalDate?) =
        repository.updateFlags(isFavoriteFlag, isAlternativeDateRequestedFlag, selectedDate)

    companion object{
        const val SIZE = 8
    }
}
