/*
 * Loads and pages an activity's reviews for a list screen, exposing them through an immutable
 * state object. Initialization fetches the selected activity, its rating breakdown and the first
 * reviews page, the last two concurrently, then writes one combined state. Later pages are
 * appended through fetchReviews, which uses requestedPage and currentPage to avoid duplicate or
 * out-of-range requests. Changing the sort clears the list and resets both counters. The voucher
 * and activity ids read at startup only feed the sort-change tracking event.
 */
package booking.activities.reviews

import activity.model2.ActivityReviewsPagination
import activity.model2.ReviewSortType
import activity.reviews.ActivityReviewsListState
import activity.reviews.ReviewsListSection
import androidx.lifecycle.viewModelScope
import app.booking.activity.GetSelectedActivityRatingsUseCase
import app.booking.activity.GetSelectedActivityReviewsUseCase
import app.booking.activity.SelectedActivityFacade
import app.place.ActivityRating
import app.place.ActivityReview
import app.tracking.events3.ChangeReviewsSort
import app.tracking3.TrackingController
import app.util.ResultState
import app.util.format2
import app.vouchers.GetSelectedVoucherUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import review.Review2
import state.StateViewModel

class ActivityReviewsListViewModel(
    private val getSelectedActivityUseCase: SelectedActivityFacade,
    private val getSelectedActivityReviewsUseCase: GetSelectedActivityReviewsUseCase,
    private val getSelectedActivityRatingsUseCase: GetSelectedActivityRatingsUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val analyticsHelper: TrackingController,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
) : StateViewModel<ActivityReviewsListState, ReviewsListSection>(
    ActivityReviewsListState()
) {
    /**
     * These stay null if the voucher lookup fails, and the tracking event is then sent with null
     * ids.
     */
    private var activityId: String? = null
    private var activityTitle: String? = null

    /**
     * requestedPage is the last page asked for and currentPage is the next page to load; -1 and 0
     * mean nothing has been requested yet, so page 0 is loaded first.
     */
    private var requestedPage: Int = -1
    private var currentPage: Int = 0

    init {
        viewModelScope.launch {
            val activity = when (val result = getSelectedActivityUseCase()) {
                is ResultState.Success -> result.data
                is ResultState.Error -> null
            }
            // A voucher failure is swallowed so it cannot block loading the reviews.
            try {
                val voucher = getSelectedVoucherUseCase()
                activityId = voucher.product?.id
                activityTitle = activity?.id
            } catch (e: Exception) {
                // Voucher details are only used for tracking
            }

            // Ratings and reviews are requested in parallel; a ratings error becomes an empty
            // list, which later marks the screen as errored.
            val ratings = async {
                when (val result = getSelectedActivityRatingsUseCase()) {
                    is ResultState.Success -> result.data
                    is ResultState.Error -> emptyList()
                }
            }
            val reviewsResult = async {
                when (val result = getSelectedActivityReviewsUseCase(state.value.sort, currentPage)) {
                    is ResultState.Success -> {
                        requestedPage = currentPage
                        // Advances only while more pages remain: with 20 of 45 loaded, currentPage
                        // moves from 0 to 1. Once all are loaded, requestedPage equals currentPage
                        // and fetchReviews stops requesting.
                        if (hasMorePages(result.data.localPagination)) currentPage++
                        result.data
                    }

                    is ResultState.Error -> null
                }
            }
            val ratingsList = ratings.await()
            val reviewsData = reviewsResult.await()

            // Falls back to the reviews bundled with the selected activity
            val reviews = reviewsData ?: activity?.reviews

            // Any missing piece, including an empty ratings list, sets the error flag while
            // whatever did load is still shown.
            val isError = activity == null || reviews == null || ratingsList.isEmpty()

            mutableState.update {
                it.copy(
                    isLoading = false,
                    isLoadingReviews = false,
                    title = activity?.name.orEmpty(),
                    rating = activity?.sbxRating,
                    reviewCount = reviews?.localPagination?.totalCount,
                    ratings = mapRatings(ratingsList),
                    reviews = mapReviews(reviews?.reviews),
                    hasError = isError,
                )
            }
        }
    }

    /**
     * A null list yields an empty result, so a failed fetch appends nothing.
     */
    private fun mapReviews(reviews: List<ActivityReview>?): ImmutableList<Review2> {
        return reviews.orEmpty().map {
            Review2(
                date = it.date.format2("dd/MM/yyyy", languageManagerLegacy.getLocale()),
                author = it.author,
                rating = it.rating,
                comment = it.comment,
            )
        }.toImmutableList()
    }

    /**
     * Groups ratings into rows of three, so seven ratings give rows of 3, 3 and 1.
     */
    private fun mapRatings(ratings: List<ActivityRating>) = ratings.chunked(3).map {
        it.toImmutableList()
    }.toImmutableList()

    private suspend fun fetchReviews() {
        // Returns when the next page was already requested or no further page exists. Marking
        // requestedPage before the call stops repeated scroll events from firing the same request
        // twice.
        if (requestedPage >= currentPage) return
        val previousRequestedPage = requestedPage
        requestedPage = currentPage
        mutableState.update {
            it.copy(isLoadingReviews = true)
        }
        val reviewsData =
            when (val result = getSelectedActivityReviewsUseCase(state.value.sort, currentPage)) {
                is ResultState.Success -> {
                    requestedPage = currentPage
                    if (hasMorePages(result.data.localPagination)) currentPage++
                    result.data
                }

                is ResultState.Error -> {
                    // Restores the previous value so the next scroll-bottom event retries the same
                    // page.
                    requestedPage = previousRequestedPage
                    null
                }
            }
        // New reviews are appended to the existing list, and a success also clears an earlier
        // error flag.
        mutableState.update {
            it.copy(
                isLoadingReviews = false,
                reviews = (it.reviews + mapReviews(reviewsData?.reviews)).toImmutableList(),
                hasError = reviewsData == null
            )
        }
    }

    /**
     * A missing pagination counts as having more pages, so paging continues until the counts say
     * otherwise.
     */
    private fun hasMorePages(pagination: ActivityReviewsPagination?) =
        if (pagination == null) {
            true
        } else {
            pagination.currentCount < pagination.totalCount
        }

    fun onCloseButtonClicked() {
        viewModelScope.launch {
            mutableEvents.emit(ReviewsListSection.Default)
        }
    }

    fun onErrorDialogConfirmButtonClicked() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(hasError = false)
            }
        }
    }

    fun onScrollBottomReached() {
        viewModelScope.launch {
            fetchReviews()
        }
    }

    fun showErrorDialog() {
        mutableState.update {
            it.copy(showSortTypesBottomSheet = true)
        }
    }

    /**
     * The event is tracked even when the chosen sort equals the current one.
     */
    fun onSortTypeSelected(sortType: ReviewSortType) {
        analyticsHelper.track(
            ChangeReviewsSort(
                productId = activityId,
                activityId = activityTitle,
                sortType = sortType,
            )
        )
        mutableState.update {
            it.copy(showSortTypesBottomSheet = false)
        }
        viewModelScope.launch {
            // The sort is stored before fetchReviews runs because that call reads the sort from
            // state. Resetting the counters makes it load page 0 again.
            if (sortType != state.value.sort) {
                mutableState.update {
                    it.copy(
                        sort = sortType,
                        reviews = persistentListOf(),
                    )
                }
                requestedPage = -1
                currentPage = 0
                fetchReviews()
            }
        }
    }

    fun dismissErrorDialog() {
        mutableState.update {
            it.copy(showSortTypesBottomSheet = false)
        }
    }
}
