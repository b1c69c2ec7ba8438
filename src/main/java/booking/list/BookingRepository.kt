package booking.list

import activity.model.Activity2
import activity.model.FridaySearchCriteria
import activity.model2.ActivityReviews as ActivityReviews2
import activity.model2.ReviewSortType
import app.cms.config.TripadvisorImages
import app.place.ActivityRating
import app.place.Paginated as PagedResult
import app.search2.BookingSearchCriteria
import app.util.ResultState
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * Repository interface for booking operations.
 * Provides access to search ID management and search operations.
 */
interface BookingRepository {
    /**
     * Fetch activities page from the API.
     *
     * @param searchId The search ID to query.
     * @param page The page number to fetch.
     * @param pageSize The number of items per page.
     * @return ResultState containing paginated activities.
     */
    suspend fun fetchActivitiesPage(
        searchId: String,
        page: Int,
        pageSize: Int
    ): ResultState<PagedResult<Activity2.ListActivity>>

    /**
     * Fetch a page of list activities for a search.
     *
     * @param searchId The search ID to query.
     * @param page The page number to fetch.
     * @param pageSize The number of items per page.
     * @return ResultState containing paginated activities.
     */
    suspend fun fetchSearchPage(
        searchId: String,
        page: Int,
        pageSize: Int
    ): ResultState<PagedResult<Activity2.ListActivity>>

    /**
     * Fetch activities from search.
     *
     * @param searchId The search ID.
     * @return ResultState containing map activities.
     */
    suspend fun fetchSearchActivities(
        searchId: String
    ): ResultState<PagedResult<Activity2.MapActivity>>

    /**
     * Get the current search ID.
     *
     * @return The current search ID or null if not set.
     */
    suspend fun getCurrentSearchId(): String?
    fun getSearchId(): String?

    /**
     * Fetch filtered page from the API.
     *
     * @param searchId The search ID to query.
     * @param page The page number to fetch.
     * @param pageSize The number of items per page.
     * @return ResultState containing paginated filtered activities.
     */
    suspend fun fetchFilteredPage(
        searchId: String,
        page: Int,
        pageSize: Int
    ): ResultState<PagedResult<Activity2.ListActivity>>

    /**
     * Check if a search ID is available.
     *
     * @return True if a search ID is set, false otherwise.
     */
    fun hasSearchId(): Boolean

    /**
     * Fetch remote configuration for TripAdvisor and image settings.
     *
     * @return The remote configuration.
     */
    suspend fun fetchRemoteConfig(): TripadvisorImages?

    /**
     * Save booking result to repository.
     *
     * @param detailedActivity The detailed activity to save.
     */
    fun saveBookingResult(detailedActivity: Activity2.DetailedActivity)

    /**
     * Get updates of the search ID.
     *
     * @return The search ID updates.
     */
    fun observeSearchId(): StateFlow<String?>

    /**
     * Check if search criteria is the same as the provided one.
     *
     * @param fridaySearchCriteria The search criteria to compare.
     * @return True if search criteria is the same, false otherwise.
     */
    fun isSameSearchCriteria(fridaySearchCriteria: FridaySearchCriteria): Boolean

    /**
     * Save search criteria.
     *
     * @param searchCriteria The search criteria to save.
     * @param viewType The view type.
     */
    suspend fun saveSearchCriteria(
        searchCriteria: FridaySearchCriteria,
        viewType: String
    )

    /**
     * Clear cached data.
     */
    suspend fun clearCache()

    /**
     * Save search ID.
     *
     * @param searchId The search ID to save.
     */
    fun saveSearchId(searchId: String)

    /**
     * Fetch search details.
     *
     * @return The upcoming activity.
     */
    suspend fun fetchSearchDetails(): Activity2.UpcomingActivity?

    /**
     * Fetch search status.
     *
     * @param searchId The search ID to query.
     * @return ResultState containing paginated map activities.
     */
    suspend fun fetchSearchStatus(
        searchId: String
    ): ResultState<PagedResult<Activity2.MapActivity>>

    /**
     * Fetch activities from bed bank.
     *
     * @param productId The product ID.
     * @param voucherId The voucher ID.
     * @param dateFrom The start date.
     * @param isBedBank Whether the product is a bed bank product.
     * @return ResultState containing detailed activity.
     */
    suspend fun fetchBedBankBooking(
        productId: String,
        voucherId: String,
        dateFrom: LocalDate,
        isBedBank: Boolean
    ): ResultState<Activity2.DetailedActivity>

    /**
     * Fetch sorted products.
     *
     * @param productId The product ID.
     * @param sort The sort type.
     * @param page The page number.
     * @return ResultState containing activity reviews.
     */
    suspend fun fetchSortedProducts(
        productId: String,
        sort: ReviewSortType,
        page: Int
    ): ResultState<ActivityReviews2>

    /**
     * Fetch product types.
     *
     * @param productId The product ID.
     * @return ResultState containing activity ratings.
     */
    suspend fun fetchProductTypes(
        productId: String
    ): ResultState<List<ActivityRating>>

    /**
     * Fetch voucher.
     *
     * @param voucherId The voucher ID.
     * @return ResultState containing upcoming activity.
     */
    suspend fun fetchVoucher(
        voucherId: String
    ): ResultState<Activity2.UpcomingActivity>

    /**
     * Fetch search summary.
     *
     * @return ResultState containing detailed activity.
     */
    suspend fun fetchSearchSummary(): ResultState<Activity2.DetailedActivity>

    /**
     * Fetch view data.
     *
     * @param searchId The search ID.
     * @param viewType The view type.
     * @return ResultState containing unit.
     */
    suspend fun fetchViewData(
        searchId: String,
        viewType: String
    ): ResultState<Unit>

    /**
     * Resolves voucher and product details into the criteria that FetchActivitiesUseCase compares
     * and saves before every page fetch.
     */
    suspend fun fetchVoucherDetails(voucherId: String, productId: String, personCount: String?, searchCriteria: BookingSearchCriteria): FridaySearchCriteria

    /**
     * Stores map activities; the result reports success or failure of the save.
     */
    suspend fun saveActivities(activities: List<Activity2.MapActivity>): ResultState<Unit>
}
