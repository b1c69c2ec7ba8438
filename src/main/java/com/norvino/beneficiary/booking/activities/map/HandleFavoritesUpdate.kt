/*
 * Records whether favorites are active in the sheet state. The update call replaces the state
 * atomically with a copy, so the other sheet fields keep their values.
 */
package com.norvino.beneficiary.booking.activities.map

import kotlinx.coroutines.flow.update

// Handle Favorites Update
internal class HandleFavoritesUpdate(private val viewModel: ActivitiesMapViewModel) {
    suspend operator fun invoke(isFavorite: Boolean) {
        viewModel.sheetStateFlow.update {
            it.copy(
                favoritesActivated = isFavorite
            )
        }
    }
}
