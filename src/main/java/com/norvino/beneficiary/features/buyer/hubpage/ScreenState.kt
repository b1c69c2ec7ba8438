/*
 * Screen states: an error with a title, loading with a refresh flag, or success with hub page data
 * plus wish-list and favourite flags.
 */
package com.norvino.beneficiary.features.buyer.hubpage

import app.di2.Marker
import app.hubpage.HubPageModel

sealed class ScreenState: Marker {
    data class ErrorState(val title: String) : ScreenState()
    data class LoadingState(val isRefreshing: Boolean) : ScreenState()
    data class SuccessState(
        val data: HubPageModel,
        val isWishListEnabled: Boolean,
        val hasProductsFavourite: Boolean
    ) : ScreenState()
}
