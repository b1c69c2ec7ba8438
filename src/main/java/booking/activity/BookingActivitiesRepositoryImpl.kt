/*
 * Holds the state of one activity search session and serves it from the Friday API and the product
 * and voucher APIs. saveSearchCriteria runs a progressive search POST in activeJob, stores the
 * returned searchId and publishes it through correlationIdState. Each list, map and facet fetch
 * first joins that job if it is still running, then repeats its request while the server answers
 * 206. The DetailedActivity stored by saveBookingResult is the input for bed-bank details,
 * ratings, reviews and click tracking, and fetchBedBankBooking replaces it with the enriched
 * result. Most failures come back as ApiResponse.Error rather than being thrown.
 */
package booking.activity

import activity.model.Activity2
import activity.model.FridaySearchCriteria
import activity.model2.ActivityReviews as ActivityReviews2
import activity.model2.ReviewSortType
import android.text.TextUtils
import android.util.Log
import api.sales.BeneficiaryApi2
import api.sales.ProductApi
import api.errors.BaseError
import api.errors.DetailedError
import app.booking.filter.BookingActivitySelectedFilter
import app.cms.config.TripadvisorImages
import locale2.LanguageManager
import app.config2.getBrand
import app.config2.getMapPageSize
import app.config2.getReviewsPageSize
import app.friday.FridayApi
import callback.LogNonFatal
import app.place.Paginated as PagedResult
import app.place.ActivityRating
import app.di7.RemoteConfigRepository
import retail.Preferences as RetailModeRepository
import app.search2.BookingSearchCriteria
import app.user.UserRepository
import app.util.ResultState as ApiResponse
import app.util.isNullOrFinished
import app.util.isRunning
import app.util.toDomainError as toBaseError
import app.util.formatOrNull as toFormattedString
import app.util.booleanToInt
import booking.BookingActivityFilterEntity as ActivityFacet
import booking.list.BookingRepository
import catalog.CatalogRepository
import com.norvino.beneficiary.api.model.ActivityDetailsWithBedbankInfo
import com.norvino.beneficiary.api.model.ActivityReviews
import com.norvino.beneficiary.api.model.BookingAvailability
import com.norvino.beneficiary.core.utils.roundUp
import com.norvino.beneficiary.domain.exceptions.ActivityNotSelectedException
import com.norvino.beneficiary.domain.exceptions.ClickResultErrorException
import com.norvino.beneficiary.domain.exceptions.FridaySearchCriteriaNullException
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdExpiredException
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdNullException
import com.norvino.beneficiary.domain.exceptions.SendBiHighlightedErrorException
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleService
import friday.models.FridayClickResultRequest
import friday.models.FridayBiHighlightedResultPayload as FridayHighlightedRequest
import friday.models.FridayListActivities as FridayListResponse
import friday.models.FridayMapActivities as FridayMapResponse
import mapping2.toRatings
import mapping2.toReviews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import retrofit2.Response

class BookingActivitiesRepositoryImpl
    (
    private val fridayApi: FridayApi,
    private val voucherApi: BeneficiaryApi2,
    private val productApi: ProductApi,
    private val cmsService: CatalogRepository,
    private val languageManager: LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val toggleServiceImpl: FeatureToggleService,
    private val userRepository: UserRepository,
    private val retailModeRepository: RetailModeRepository,
    private val logNonFatalUseCase: LogNonFatal,
) : BookingRepository {

    // Coroutine running the latest progressive search POST, null before the first search.
    // hasSearchId, clearCache and every fetch helper inspect or join it, so reads made during a
    // search wait until searchId has been written.
    var activeJob: Job? = null
    // Stays null while the TRIP_ADVISOR_TOGGLE is off or the CMS call fails. Once set it is never
    // cleared in this class, so every later list and map mapping reuses the same image config.
    private var cachedCmsConfig: TripadvisorImages? = null
    // Sent with every Friday request, as an empty string until saveSearchId sets it.
    var correlationId: String? = null
        private set
    // Written only by the progressive search job. Facet fetches and saveActivities read this
    // field, while list and map page fetches take the search id as an argument instead.
    private var searchId: String? = null

    // Criteria of the last search that actually started. It is assigned inside the launched job,
    // so criteria dropped by saveSearchCriteria never land here. applyFilters copies from it.
    var searchCriteria: FridaySearchCriteria? = null

    // When null, the summary, rating, review and click methods return an
    // ActivityNotSelectedException error. Its sku, falling back to id, is the activity key sent to
    // the product APIs.
    var selectedActivity: Activity2.DetailedActivity? = null
    // Filled by fetchVoucher and returned unchanged by fetchSearchDetails.
    private var upcomingActivity: Activity2.UpcomingActivity? = null
    // Read from remote config on first use only. Reviews are requested in pages of this size, and
    // fetchSortedProducts turns a page number into an offset with it, e.g. page 2 with size 10
    // starts at offset 20.
    private val pageSize: Int by lazy {
        firebaseRemoteConfig.getReviewsPageSize()
    }

    // Getters rather than stored values, so a change of app language or country reaches the next
    // request without rebuilding this object. All four are lowercased before use.
    private val countryCode get() = languageManager.getCountryCode().lowercase()
    private val languageCode get() = languageManager.getLanguageCode().lowercase()
    private val localeCode get() = languageManager.getLocale().toString().lowercase()
    private val brand get() = firebaseRemoteConfig.getBrand().lowercase()

    // Despite its name this carries the Friday searchId, not the correlation id. publishSearchId
    // writes it and observeSearchId exposes the read-only view.
    private val correlationIdState = MutableStateFlow<String?>(null)
    private val correlationId2: StateFlow<String?> = correlationIdState

    // Turns a range such as "2-4" into the comma-separated list "2,3,4". A single value such as
    // "3" gives "3", because first and last are the same element. Null or blank input returns null.
    private fun formatPersonCount(personCount: String?): String? {
        // Splitting "2-4" at the dash gives ["2","4"]. The values in between come from the
        // IntRange built below, not from the string.
        val personCountList = personCount?.takeIf { it.isNotBlank() }?.split("-") ?: emptyList()
        // Only the first and last parts count. A reversed range such as "4-2" gives an empty range
        // and so an empty string, not null. A part that is not an integer makes toInt throw
        // NumberFormatException, which reaches the caller of fetchVoucherDetails.
        return if (personCountList.isNotEmpty())
            (personCountList.first().toInt()..personCountList.last().toInt()).toList()
                .toString()
                .replace("[","")
                .replace("]","")
                .replace(" ","")
        else null
    }

    // Re-read from the toggle service on every access. Only fetchRemoteConfig consults it.
    private val isTripAdvisorEnabled: Boolean
        get() = toggleServiceImpl.isEnabled(FeatureToggle.TRIP_ADVISOR_TOGGLE)

    // Reports whether a search request is still in flight, not whether searchId holds a value. It
    // is false when activeJob is null or has completed.
    override fun hasSearchId(): Boolean {
            return activeJob?.isRunning() ?: false
    }

    override fun getSearchId(): String? = searchId

    // Returns the selected activity's sku or id, not the Friday searchId. It is null when nothing
    // is selected.
    override suspend fun getCurrentSearchId(): String? {
        return selectedActivity?.sku ?: selectedActivity?.id
    }

    // Emits null until the first search completes, then each new searchId as publishSearchId
    // writes it.
    override fun observeSearchId(): StateFlow<String?> {
        return correlationId2
    }

    // Only waits for a running search to finish. No cached field is reset here. isRunning is an
    // extension that accepts the nullable job.
    override suspend fun clearCache() {
        if (activeJob.isRunning())
        activeJob?.join()
    }

    // Stores the correlation id sent with later Friday requests. It does not touch searchId.
    override fun saveSearchId(correlationId: String) {
        this.correlationId = correlationId
    }

    // Compares by FridaySearchCriteria's equals. It is false while no search has started, because
    // the stored criteria are then null.
    override fun isSameSearchCriteria(fridaySearchCriteria: FridaySearchCriteria): Boolean {
        return searchCriteria == fridaySearchCriteria
    }

    override fun saveBookingResult(activity: Activity2.DetailedActivity) {
        selectedActivity = activity
    }

    // Answers from memory without any network call.
    override suspend fun fetchSearchSummary(): ApiResponse<Activity2.DetailedActivity> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(reason = ActivityNotSelectedException().toBaseError())
        return ApiResponse.Success(activity)
    }

    override suspend fun fetchSearchDetails(): Activity2.UpcomingActivity? {
        return upcomingActivity
    }

    // The cached value is checked first, so once loaded it is returned even if the toggle is later
    // switched off. With the toggle off and nothing cached, it returns null without calling the
    // CMS. A failed CMS call leaves the cache null, so the next call tries again.
    override suspend fun fetchRemoteConfig(): TripadvisorImages? {
        if (cachedCmsConfig != null || !isTripAdvisorEnabled) return cachedCmsConfig

        cachedCmsConfig = when (val result = cmsService.getOffers()) {
            is ApiResponse.Error -> null
            is ApiResponse.Success -> result.data
        }
        return cachedCmsConfig
    }

    // The whole call is ignored while a search is still running, so the new criteria are dropped
    // rather than queued. Because the job is launched inside the withContext scope, this function
    // suspends until the POST finishes.
    override suspend fun saveSearchCriteria(
        fridaySearchPayloadToApply: FridaySearchCriteria,
        viewType: String
    ) {
        withContext(Dispatchers.IO) {
            if (activeJob.isNullOrFinished()) {
                // A missing id is checked as an empty string, but the logged message below reads
                // the original field, so it can still tell null apart from empty.
                val goldenCustomerId = fridaySearchPayloadToApply.customerGoldenId ?: ""
                Log.d("CUSTOMER_ID", "goldenId: _${goldenCustomerId}_")
                // An invalid id is only reported as a non-fatal error, and the search still goes
                // ahead with the same payload. For example, "12a" fails isDigitsOnly and is logged
                // but still sent.
                if (goldenCustomerId.isBlank() || !TextUtils.isDigitsOnly(goldenCustomerId)) {
                    logNonFatalUseCase(
                        DetailedError(
                            errorType = DetailedError.ErrorType.FRIDAY,
                            title = "Invalid Customer Golden Id - Friday",
                            message = when {
                                fridaySearchPayloadToApply.customerGoldenId == null -> {
                                    "goldenId: null"
                                }

                                goldenCustomerId.isBlank() -> {
                                    "goldenId: EMPTY_STRING"
                                }

                                // Ids that are not digits only are logged with their raw value as
                                // the message.
                                !TextUtils.isDigitsOnly(goldenCustomerId) -> {
                                    fridaySearchPayloadToApply.customerGoldenId ?: ""
                                }

                                else -> "ELSE"
                            },
                            extraInfo = fridaySearchPayloadToApply.customerMagentoEntityId
                                ?: ""
                        )
                    )
                }

                // activeJob is assigned before the POST runs, so other methods that call isRunning
                // or join see this search as in flight straight away.
                activeJob = launch {
                    // The criteria are stored before the request, so isSameSearchCriteria already
                    // matches while the search is still running.
                    searchCriteria = fridaySearchPayloadToApply
                    val response = fridayApi.postProgressiveSearch(
                        brand,
                        countryCode,
                        languageCode,
                        correlationId.orEmpty(),
                        viewType,
                        fridaySearchPayloadToApply.toHotelDetails(),
                    )
                    // If the POST throws, searchId and the published value keep the previous
                    // search's values, and the exception propagates out of saveSearchCriteria
                    // through withContext.
                    searchId = response.searchId
                    // searchId is written first, so observers and the facet fetches read the same
                    // value.
                    publishSearchId()
                }
            }
        }
    }

    // Does nothing when no search has started. Empty filter lists and blank sort values become
    // null so they are left out, while tripAdvisor is passed as given and null clears it. The call
    // goes through saveSearchCriteria, so it is dropped if a search is still running.
    suspend fun applyFilters(
        filters: List<BookingActivitySelectedFilter>?,
        sort: String?,
        tripAdvisor: String?,
        viewType: String,
    ) {
        val criteria = searchCriteria ?: return
        saveSearchCriteria(
            criteria.copy(
                facets = if (!filters.isNullOrEmpty()) filters else null,
                sortBy = if (!sort.isNullOrBlank()) sort else null,
                tripAdvisor = tripAdvisor,
            ),
            viewType,
        )
    }

    suspend fun publishSearchId() {
        // The lambda ignores the previous value. StateFlow does not emit again when the new
        // searchId equals the current one.
        correlationIdState.update { searchId }
    }

    // Builds search criteria and makes no Friday request; the only lookup is the stored user
    // credentials. When no user is stored, customerGoldenId is null, which saveSearchCriteria
    // later logs as "goldenId: null".
    override suspend fun fetchVoucherDetails(
        voucherId: String,
        productId: String,
        personCount: String?,
        searchCriteria: BookingSearchCriteria,
    ): FridaySearchCriteria {
        val user = userRepository.getCredentials()
        return FridaySearchCriteria(
            personCount = formatPersonCount(personCount),
            dateFrom = searchCriteria.dateRange?.takeUnless { it.isUnspecified }?.start?.toFormattedString("yyyy-MM-dd"),
            dateTo = searchCriteria.dateRange?.takeUnless { it.isUnspecified }?.end?.toFormattedString("yyyy-MM-dd"),
            text = searchCriteria.locationName,
            sortBy = searchCriteria.sort,
            geoRadius = searchCriteria.location?.radius,
            geoPoint = searchCriteria.location?.coordinates?.formatCoordinates(),
            customerGoldenId = user?.customerId,
            facets = searchCriteria.filters,
            tripAdvisor = searchCriteria.tripAdvisor,
            productId = productId,
            voucherNumber = voucherId,
            flow = "default",
        )
    }

    // Each of the three paged list fetches differs only in which Friday endpoint it calls. Waiting
    // for the running search, repeating on 206, mapping and error handling all happen in
    // fetchListActivities.
    override suspend fun fetchFilteredPage(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.searchActivities(
                searchId, page, pageSize, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
    }

    // Same flow as fetchFilteredPage, but against the plus activities endpoint.
    override suspend fun fetchSearchPage(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.searchPlusActivities(
                searchId, page, pageSize, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
    }

    // Same flow as fetchFilteredPage, but against the progressive search endpoint.
    override suspend fun fetchActivitiesPage(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.searchProgressive(
                searchId, page, pageSize, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
    }

    // Reads only the facets of the response and discards the items. The stored searchId is
    // supplied by fetchListFacets, which returns an error when it is null.
    suspend fun getIncludedListFacets(): ApiResponse<List<ActivityFacet>> {
        return fetchListFacets { searchId ->
            fridayApi.searchActivities(
                searchId, 0, 0, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
    }

    // Map counterpart of getIncludedListFacets, going through fetchMapFacets.
    suspend fun getIncludedMapFacets(): ApiResponse<List<ActivityFacet>> {
        return fetchMapFacets { searchId ->
            fridayApi.searchMap(
                searchId, 0, 0, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
    }

    // Loads every map activity. The first page is fetched alone to learn totalItems, and the rest
    // are then fetched in parallel. Pages that fail are skipped without an error, so the list can
    // be shorter than totalItems. Items are appended in completion order, not page order.
    override suspend fun fetchSearchActivities(
        searchId: String,
    ): ApiResponse<PagedResult<Activity2.MapActivity>> {
        return withContext(Dispatchers.IO) {
            val mapPageSize = firebaseRemoteConfig.getMapPageSize().toInt()
            val mapActivities = ArrayList<Activity2.MapActivity>()
            var page = 1
            var lastPage = Int.MAX_VALUE
            val firstPage = fetchMapActivities {
                fridayApi.searchMap(
                    searchId, page, mapPageSize, brand, countryCode, languageCode, correlationId.orEmpty()
                )
            }
            // ApiResponse has only Error and Success, so after this return firstPage is a Success
            // and the cast below holds.
            if (firstPage is ApiResponse.Error) return@withContext firstPage
            if (firstPage is ApiResponse.Success) {
                mapActivities.addAll(firstPage.data.items)
                // Rounds the page count up. For example, 45 items with a page size of 20 gives 45
                // / 20 = 2.25, which becomes 3.
                lastPage = roundUp(firstPage.data.totalItems.toFloat() / mapPageSize)
            }

            // Remaining pages are loaded in parallel
            val jobs = ArrayList<Job>()
            // ++page increments before the call, so the first launched job fetches page 2, since
            // page 1 is already loaded.
            while (page <= lastPage) {
                jobs.add(
                    getFridayIncludedMapActivitiesNested(searchId, ++page, mapPageSize) {
                        // The child jobs run on IO threads and append concurrently, and ArrayList
                        // gives no thread safety of its own.
                        synchronized(mapActivities) { mapActivities.addAll(it) }
                    }
                )
            }
            jobs.joinAll()
            // The reported total comes from the first page's totalItems, not from the number of
            // items collected.
            ApiResponse.Success(
                PagedResult((firstPage as ApiResponse.Success).data.totalItems, mapActivities)
            )
        }
    }

    // Same paging and merging as fetchSearchActivities, but against the plus map endpoint and its
    // nested helper.
    override suspend fun fetchSearchStatus(
        searchId: String,
    ): ApiResponse<PagedResult<Activity2.MapActivity>> {
        return withContext(Dispatchers.IO) {
            val mapPageSize = firebaseRemoteConfig.getMapPageSize().toInt()
            val mapActivities = ArrayList<Activity2.MapActivity>()
            var page = 1
            var lastPage = Int.MAX_VALUE
            val firstPage = fetchMapActivities {
                fridayApi.searchPlusMap(
                    searchId, page, mapPageSize, brand, countryCode, languageCode, correlationId.orEmpty()
                )
            }
            if (firstPage is ApiResponse.Error) return@withContext firstPage
            if (firstPage is ApiResponse.Success) {
                mapActivities.addAll(firstPage.data.items)
                lastPage = roundUp(firstPage.data.totalItems.toFloat() / mapPageSize)
            }

            // Remaining pages are loaded in parallel
            val jobs = ArrayList<Job>()
            while (page <= lastPage) {
                jobs.add(
                    getFridayPlusMapActivitiesNested(searchId, ++page, mapPageSize) {
                        synchronized(mapActivities) { mapActivities.addAll(it) }
                    }
                )
            }
            jobs.joinAll()
            ApiResponse.Success(
                PagedResult((firstPage as ApiResponse.Success).data.totalItems, mapActivities)
            )
        }
    }

    // Launches a child job on IO in the receiver scope, which is the caller's withContext. An
    // error result is dropped, and onResult is invoked on an IO thread, hence the lock at the call
    // site.
    private fun CoroutineScope.getFridayIncludedMapActivitiesNested(
        searchId: String,
        page: Int,
        pageSize: Int,
        onResult: (List<Activity2.MapActivity>) -> Unit,
    ): Job = launch(Dispatchers.IO) {
        val result = fetchMapActivities {
            fridayApi.searchMap(
                searchId, page, pageSize, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
        if (result is ApiResponse.Error) return@launch
        if (result is ApiResponse.Success) onResult(result.data.items)
    }

    // Plus-map twin of getFridayIncludedMapActivitiesNested, with the same threading and error
    // handling.
    private fun CoroutineScope.getFridayPlusMapActivitiesNested(
        searchId: String,
        page: Int,
        pageSize: Int,
        onResult: (List<Activity2.MapActivity>) -> Unit,
    ): Job = launch(Dispatchers.IO) {
        val result = fetchMapActivities {
            fridayApi.searchPlusMap(
                searchId, page, pageSize, brand, countryCode, languageCode, correlationId.orEmpty()
            )
        }
        if (result is ApiResponse.Error) return@launch
        if (result is ApiResponse.Success) onResult(result.data.items)
    }

    // Any Throwable from the request or the mapping is returned as an Error. On success the mapped
    // value is kept in upcomingActivity.
    override suspend fun fetchVoucher(voucherId: String): ApiResponse<Activity2.UpcomingActivity> {
        return try {
            val result = withContext(Dispatchers.IO) {
                voucherApi.getUpcomingExperience(
                    experienceId = voucherId,
                    locale = languageManager.getLocale().toString().lowercase(languageManager.getLocale())
                )
            }
            // Cached so that fetchSearchDetails can return it later without another request.
            upcomingActivity = result.toExperience()
            ApiResponse.Success(upcomingActivity!!)
        } catch (e: Throwable) {
            ApiResponse.Error(reason = e.toBaseError())
        }
    }

    // Runs on Default. Unlike the other methods here, a missing selection throws an Exception
    // instead of returning an Error. Details are fetched first, because the availability request
    // takes them as input. Availability, the first page of reviews and the image config are then
    // fetched in parallel.
    override suspend fun fetchBedBankBooking(
        productId: String,
        voucherId: String,
        date: LocalDate,
        isBedBank: Boolean,
    ): ApiResponse<Activity2.DetailedActivity> {
        return withContext(Dispatchers.Default) {
            val activity = selectedActivity ?: throw Exception("No selected experience found")
            val country = languageManager.getCountryCode()
            val language = languageManager.getLanguageCode()
            val locale = languageManager.getLocale().toString().lowercase()

            // An async that is awaited at once behaves like a sequential call on IO. Exceptions
            // become an Error result so that the when below can return it.
            val detailsResult = async<ApiResponse<ActivityDetailsWithBedbankInfo>>(Dispatchers.IO) {
                try {
                    ApiResponse.Success(
                        productApi.getActivityDetails(
                            productId, activity.sku ?: activity.id, date, country, language, locale
                        )
                    )
                } catch (e: Exception) {
                    ApiResponse.Error(reason = e.toBaseError())
                }
            }.await()
            val details = when (detailsResult) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(reason = detailsResult.reason)
                is ApiResponse.Success -> detailsResult.data
            }

            val availabilityDeferred = async<ApiResponse<BookingAvailability>>(Dispatchers.IO) {
                try {
                    // Needs the details from the step above, which is why it cannot start any
                    // earlier.
                    ApiResponse.Success(productApi.getBookingAvailability(details, activity.sku ?: activity.id, productId))
                } catch (e: Exception) {
                    ApiResponse.Error(reason = e.toBaseError())
                }
            }
            val reviewsDeferred = async<ApiResponse<ActivityReviews>>(Dispatchers.IO) {
                try {
                    ApiResponse.Success(
                        productApi.getReviews(
                            productId, activity.sku ?: activity.id, null, 0, null, 0, pageSize
                        )
                    )
                } catch (e: Exception) {
                    ApiResponse.Error(reason = e.toBaseError())
                }
            }
            val imagesDeferred = async(Dispatchers.IO) {
                fetchRemoteConfig()
            }

            // Availability is checked before reviews, so its error wins when both fail. An early
            // return still waits for the other deferreds, since they are children of this
            // withContext.
            val availability = when (val result = availabilityDeferred.await()) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(reason = result.reason)
                is ApiResponse.Success -> result.data
            }
            val reviews = when (val result = reviewsDeferred.await()) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(reason = result.reason)
                is ApiResponse.Success -> result.data
            }

            // Replaces the stored selection, so fetchSearchSummary and later calls see the
            // enriched activity.
            selectedActivity = mapActivityDetails(
                selectedActivity!!, details, availability, reviews, imagesDeferred.await()
            )
            ApiResponse.Success(selectedActivity!!)
        }
    }

    // id is passed to getRatings as the first argument, next to the selected activity's sku or id,
    // with localeCode for language.
    override suspend fun fetchProductTypes(id: String): ApiResponse<List<ActivityRating>> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(reason = ActivityNotSelectedException().toBaseError())

        return try {
            val response = withContext(Dispatchers.IO) {
                productApi.getRatings(
                    id,
                    activity.sku ?: activity.id,
                    null,
                    localeCode,
                    0
                )
            }

            ApiResponse.Success(response.toRatings())
        } catch (e: Exception) {
            ApiResponse.Error(reason = e.toBaseError())
        }
    }

    // Reviews are requested by offset: page times pageSize, with pageSize items each time and the
    // sort taken from sortType.value.
    override suspend fun fetchSortedProducts(id: String, sortType: ReviewSortType, page: Int): ApiResponse<ActivityReviews2> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(reason = ActivityNotSelectedException().toBaseError())

        return try {
            val response = withContext(Dispatchers.IO) {
                productApi.getReviews(
                    id,
                    activity.sku ?: activity.id,
                    null,
                    0,
                    sortType.value,
                    page.times(pageSize),
                    pageSize
                )
            }

            ApiResponse.Success(response.toReviews())
        } catch (e: Exception) {
            ApiResponse.Error(reason = e.toBaseError())
        }
    }

    // Posts a click event for the selected activity. A 404 means the search id has expired, other
    // codes of 400 and above map to ClickResultErrorException, and anything below 400 counts as
    // success.
    override suspend fun fetchViewData(searchId: String, viewType: String): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val activity = selectedActivity
                    ?: return@withContext ApiResponse.Error(reason = ActivityNotSelectedException().toBaseError())
                // A null bed-bank flag stays null, otherwise it is sent as an int.
                val bedBank = activity.isBedBanks?.booleanToInt()
                val body = FridayClickResultRequest(
                    address = activity.partner.location.address,
                    city = activity.partner.location.city,
                    region = activity.partner.location.regionName,
                    experienceId = activity.experienceId,
                    gpsLatitude = activity.partner.location.coordinates?.latitude,
                    gpsLongitude = activity.partner.location.coordinates?.longitude,
                    id = activity.id,
                    isBedbanks = bedBank,
                    isInstant = activity.availability.isInstantBooking,
                    partnerName = activity.partner.name,
                    partnerPrimaryImage = activity.images.first(),
                    rating = activity.sbxRating,
                    supplier = activity.supplier,
                    thematicPim = activity.thematicPim,
                )
                val response = fridayApi.postClickedResult(
                    viewType, searchId, brand, countryCode, languageCode, correlationId.orEmpty(), body
                )
                when {
                    response.code() == 404 ->
                        ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
                    response.code() >= 400 ->
                        ApiResponse.Error(reason = ClickResultErrorException().toBaseError())
                    else -> ApiResponse.Success(Unit)
                }
            } catch (e: Throwable) {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }

    // Sends the highlighted activities in two batches, split by isPlusActivity. Non-plus ones go
    // with flow "default" and plus ones with "plus". A failed first batch returns before the
    // second is sent, and an empty list succeeds without any request.
    override suspend fun saveActivities(activities: List<Activity2.MapActivity>): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // Both searchId and searchCriteria must exist, so at least one search must have
                // completed in this session.
                val currentSearchId = searchId
                    ?: return@withContext ApiResponse.Error(reason = FridaySearchIdNullException().toBaseError())
                val criteria = searchCriteria?.toHotelDetails()
                    ?: return@withContext ApiResponse.Error(reason = FridaySearchCriteriaNullException().toBaseError())

                val includedActivities = activities.filter { !it.isPlusActivity }
                if (includedActivities.isNotEmpty()) {
                    val body = FridayHighlightedRequest(
                        criteria,
                        includedActivities.map { it.toRoomDetails() },
                        "default"
                    )
                    val response = fridayApi.postBiListHighlighted(
                        currentSearchId, brand, countryCode, languageCode, correlationId.orEmpty(), body
                    )
                    val result: ApiResponse<Unit> = when {
                        response.code() == 404 ->
                            ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
                        response.code() >= 400 ->
                            ApiResponse.Error(reason = SendBiHighlightedErrorException().toBaseError())
                        else -> ApiResponse.Success(Unit)
                    }
                    if (result is ApiResponse.Error) return@withContext result
                }

                val plusActivities = activities.filter { it.isPlusActivity }
                if (plusActivities.isNotEmpty()) {
                    val body = FridayHighlightedRequest(
                        criteria,
                        plusActivities.map { it.toRoomDetails() },
                        "plus"
                    )
                    val response = fridayApi.postBiListHighlighted(
                        currentSearchId, brand, countryCode, languageCode, correlationId.orEmpty(), body
                    )
                    val result: ApiResponse<Unit> = when {
                        response.code() == 404 ->
                            ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
                        response.code() >= 400 ->
                            ApiResponse.Error(reason = SendBiHighlightedErrorException().toBaseError())
                        else -> ApiResponse.Success(Unit)
                    }
                    if (result is ApiResponse.Error) return@withContext result
                }

                ApiResponse.Success(Unit)
            } catch (e: Throwable) {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }

    // Joins any running search, then repeats the request every 800 ms while the server answers
    // 206. There is no retry limit: it stops on any other code or when the caller cancels.
    private suspend fun fetchListActivities(
        request: suspend () -> Response<FridayListResponse>,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        if (activeJob.isRunning()) activeJob?.join()

        var response: Response<FridayListResponse>? = null
        return try {
            var body: FridayListResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                val current = request()
                response = current
                // Retrofit gives a null body for non-2xx responses. body!! then throws, and the
                // catch maps a final 404 to FridaySearchIdExpiredException and anything else to a
                // generic error.
                body = current.body()
                if (current.code() == 206) delay(800L)
            } while (current.code() == 206)

            // The CMS images are loaded before mapping so that offers can carry them. A failed
            // load simply maps with null.
            if (cachedCmsConfig == null) fetchRemoteConfig()
            ApiResponse.Success(
                PagedResult(body!!.total ?: 0, body.toHotelOffers(cachedCmsConfig))
            )
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }

    // Same join-and-repeat flow as fetchListActivities, but with 300 ms waits and the stored
    // searchId. It returns an empty list when the response has no facets.
    private suspend fun fetchListFacets(
        request: suspend (String) -> Response<FridayListResponse>,
    ): ApiResponse<List<ActivityFacet>> {
        if (activeJob.isRunning()) activeJob?.join()
        if (searchId == null) {
            return ApiResponse.Error(reason = BaseError("No searchId available"))
        }

        var response: Response<FridayListResponse>? = null
        return try {
            var body: FridayListResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                val current = request(searchId!!)
                response = current
                body = current.body()
                if (current.code() == 206) delay(300L)
            } while (current.code() == 206)

            ApiResponse.Success(body!!.facets?.toFilters() ?: emptyList())
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }

    // Map counterpart of fetchListActivities, with 300 ms waits and mapping through toRoomOffers.
    private suspend fun fetchMapActivities(
        request: suspend () -> Response<FridayMapResponse>,
    ): ApiResponse<PagedResult<Activity2.MapActivity>> {
        if (activeJob.isRunning()) activeJob?.join()

        var response: Response<FridayMapResponse>? = null
        return try {
            var body: FridayMapResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                val current = request()
                response = current
                body = current.body()
                if (current.code() == 206) delay(300L)
            } while (current.code() == 206)

            if (cachedCmsConfig == null) fetchRemoteConfig()
            ApiResponse.Success(
                PagedResult(body!!.total ?: 0, body.toRoomOffers(cachedCmsConfig))
            )
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }

    // Map counterpart of fetchListFacets. It needs the stored searchId, repeats every 300 ms while
    // the server answers 206, and maps a final 404 to the expired-search error.
    private suspend fun fetchMapFacets(
        request: suspend (String) -> Response<FridayMapResponse>,
    ): ApiResponse<List<ActivityFacet>> {
        if (activeJob.isRunning()) activeJob?.join()
        if (searchId == null) {
            return ApiResponse.Error(reason = BaseError("No searchId available"))
        }

        var response: Response<FridayMapResponse>? = null
        return try {
            var body: FridayMapResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                val current = request(searchId!!)
                response = current
                body = current.body()
                if (current.code() == 206) delay(300L)
            } while (current.code() == 206)

            ApiResponse.Success(body!!.facets?.toFilters() ?: emptyList())
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(reason = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(reason = e.toBaseError())
            }
        }
    }
}
