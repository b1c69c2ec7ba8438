/*
 * Drives a favourites screen: it loads the user's favourite activities, turns them into list
 * cards, and handles clicks, delayed removal with undo, and navigation. fetchFavorites collects a
 * flow and keeps both the raw activities and the mapped items in step, so card clicks can find the
 * full activity by id. Removing a favourite shows the undo option at once and records the id; undo
 * or clearRemovedItem hides it again and forgets the id. Screen state is changed through
 * mutableState, and one-off actions such as navigation go through mutableEvents.
 */
package booking.favorites

import activity.model.Activity2.FavoriteActivity
import app.activitylist.Listing
import app.analytics.AnalyticsScreen
import app.resources2.DrawableIds
import app.tracking.FavouriteRemoved
import app.tracking.FavouriteUndoClick
import app.tracking.FavouritesActivityViewed
import app.tracking3.TrackingController
import app.util.ResultState
import app.voucher3.VoucherProduct
import app.vouchers.GetSelectedVoucherUseCase
import androidx.lifecycle.viewModelScope
import favorites.FavoriteActivitiesEvent
import favorites.FavoriteActivitiesState
import favorites.FavoriteActivityItem
import booking.favorites3.ClearFavoriteActivitiesUseCase
import booking.favorites3.GetBookingFavoriteDetailedActivitiesFlowUseCase
import booking.favorites3.RemoveBookingFavoriteActivityWithDelayUseCase
import booking.list.SaveActivityUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.StateViewModel

/**
 * The use cases and tracker come in through the constructor, and the screen starts from a default
 * FavoriteActivitiesState.
 */
class FavoriteActivitiesViewModel(
    private val getBookingFavoriteDetailedActivitiesFlowUseCase: GetBookingFavoriteDetailedActivitiesFlowUseCase,
    private val setSelectedBookingDetailedActivityUseCase: SaveActivityUseCase,
    private val removeBookingFavoriteActivityWithDelayUseCase: RemoveBookingFavoriteActivityWithDelayUseCase,
    private val cancelRemoveBookingFavoriteActivityWithDelayJobUseCase: ClearFavoriteActivitiesUseCase,
    private val analyticsHelper: TrackingController,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase
) : StateViewModel<FavoriteActivitiesState, FavoriteActivitiesEvent>(FavoriteActivitiesState()) {

    /**
     * Stays null until the voucher lookup in init succeeds, so tracking calls made before that, or
     * after a failed lookup, send a null voucherId.
     */
    private var bookingId: String? = null
    /**
     * Holds only the latest removed id, so a second removal before undo overwrites the first.
     */
    private var removedActivityId: String? = null
    /**
     * Raw activities from the latest flow emission, kept so onCardClicked can pass on the full
     * activity rather than the mapped card.
     */
    private var favoriteActivities: List<FavoriteActivity> = listOf()

    /**
     * If getSelectedVoucherUseCase throws, bookingId stays null and no view event is tracked.
     */
    init {
        viewModelScope.launch {
            try {
                val voucher = getSelectedVoucherUseCase()
                bookingId = voucher.product?.id
                analyticsHelper.track(FavouritesActivityViewed(voucherId = voucher.product?.id))
            } catch (e: Exception) {
                // the screen works without the voucher, so the tracking is skipped
            }
        }
    }

    /**
     * Uses the activity id as both id and sku, and an empty image URL when the activity has no
     * images.
     */
    private fun FavoriteActivity.toItem() = FavoriteActivityItem(
        listing = Listing.Default(
            id = this.id,
            sku = this.id,
            imageUrl = this.images.firstOrNull() ?: "",
            title = this.name,
            people = this.peopleNumber,
            location = this.partner.location.city,
            favoriteIconId = DrawableIds.ic_favourite_heart_filled,
            rating = this.sbxRating,
            ratingCount = this.sbxReviewsCount,
            tripAdvisorRatingUrl = this.partner.tripAdvisorUrl,
            tripAdvisorIconUrl = this.partner.tripAdvisorIconUrl,
            tripAdvisorReviewCount = this.partner.tripAdvisorReviewCount,
            isInstantlyBookable = false,
            isCustomerFavorite = false,
            null,
        )
    )

    /**
     * Fetches the voucher again instead of using bookingId; if the lookup throws, no event is
     * emitted and showUndo is left unchanged.
     */
    fun onStartExploringButtonClicked() {
        viewModelScope.launch {
            try {
                val voucherProduct = getSelectedVoucherUseCase()
                mutableState.update { it.copy(showUndo = false) }
                if (voucherProduct.product?.type == VoucherProduct.Type.NON_STAY) mutableEvents.emit(FavoriteActivitiesEvent.NavigateToRaldeTiaActivities)
                else mutableEvents.emit(FavoriteActivitiesEvent.NavigateToActivities)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Tracks with removedActivityId before clearing it, so the event names the item being
     * restored.
     */
    fun onUndoRemovedItemButtonClicked() {
        analyticsHelper.track(FavouriteUndoClick(
            voucherId = bookingId,
            activityId = removedActivityId,
        ))
        removedActivityId = null
        mutableState.update { it.copy(showUndo = false) }
        // The cancel runs in a coroutine after showUndo is already false, so the screen hides the
        // undo option before the pending removal is cancelled.
        viewModelScope.launch {
            cancelRemoveBookingFavoriteActivityWithDelayJobUseCase()
        }
    }

    /**
     * Resets the undo state without cancelling the pending removal, so the delayed delete still
     * goes ahead.
     */
    fun clearRemovedItem(){
        removedActivityId = null
        mutableState.update { it.copy(showUndo = false) }
    }

    /**
     * Each call launches its own collector that runs until the scope ends; a non-success result
     * leaves isLoading unchanged.
     */
    fun fetchFavorites() {
        viewModelScope.launch {
            when(val resultState = getBookingFavoriteDetailedActivitiesFlowUseCase()) {
                is ResultState.Success -> {
                    // collectLatest drops unfinished work on an older list when a new one arrives,
                    // so the state always reflects the newest emission.
                    resultState.data.collectLatest { list ->
                        favoriteActivities = list
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                items = list.map { activity -> activity.toItem() }.toImmutableList()
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    fun onBackButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(FavoriteActivitiesEvent.BackClicked)
        }
    }

    fun onCardClicked(activityId: String) {
        // Clicks on an id missing from the cached list, for example before the first emission, are
        // silently ignored.
        val activity = favoriteActivities.firstOrNull { it.id == activityId } ?: return
        setSelectedBookingDetailedActivityUseCase(activity.toDetailedActivity())
        viewModelScope.launch {
            mutableEvents.emit(FavoriteActivitiesEvent.CardClicked)
        }
    }

    /**
     * showUndo turns on before the removal suspends, so undo is offered for the whole delay.
     */
    fun onCardFavoriteButtonClicked(activityId: String) {
        removedActivityId = activityId
        mutableState.update { it.copy(showUndo = true) }
        // the removal is delayed so that it can still be undone
        viewModelScope.launch {
            when(val resultState = removeBookingFavoriteActivityWithDelayUseCase(activityId)){
                is ResultState.Error -> {
                    mutableEvents.emit(FavoriteActivitiesEvent.RemoveFailed)
                }
                is ResultState.Success -> {
                    // Tracks with the parameter, not removedActivityId, so a later removal or an
                    // undo cannot change which item is reported.
                    analyticsHelper.track(FavouriteRemoved(
                        voucherId = bookingId,
                        activityId = activityId,
                        trackingScreen = AnalyticsScreen.FAVOURITES,
                    ))
                }
                else ->{}
            }
        }
    }
}
