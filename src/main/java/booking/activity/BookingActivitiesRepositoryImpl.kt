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
import app.config2.getCountryCode
import app.config2.getMapPageSize
import app.config2.getReviewsPageSize
import app.friday.FridayApi
import app.log.LogNonFatal
import app.place.Paginated as PagedResult
import app.model.Rating
import app.di7.RemoteConfigRepository
import app.retail.RetailModeRepository
import app.search2.BookingSearchCriteria
import app.user.UserRepository
import app.util.ApiResponse
import app.util.isNullOrFinished
import app.util.isRunning
import app.util.toBaseError
import app.util.toFormattedString
import app.util.toInt
import booking.facets.ActivityFacet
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
import friday.models.FridayHighlightedRequest
import friday.models.FridayListResponse
import friday.models.FridayMapResponse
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

    var activeJob: Job? = null
    private var cachedCmsConfig: TripadvisorImages? = null
    var correlationId: String? = null
        private set
    var searchId: String? = null

    var searchCriteria: FridaySearchCriteria? = null

    var selectedActivity: Activity2.DetailedActivity? = null
    private var upcomingActivity: Activity2.UpcomingActivity? = null
    // Read from remote config once, on first use, and kept for the lifetime of this instance.
    private val pageSize: Int by lazy {
        firebaseRemoteConfig.getReviewsPageSize()
    }

    private val countryCode get() = firebaseRemoteConfig.getCountryCode().lowercase()
    private val languageCode get() = languageManager.getLanguageCode().lowercase()
    private val localeCode get() = languageManager.localeCode.lowercase()

    private val correlationIdState = MutableStateFlow<String?>(null)
    private val correlationId2: StateFlow<String?> = correlationIdState

    // Turns a range such as "2-4" into the comma-separated list "2,3,4". A single value such as
    // "3" gives "3", because first and last are the same element. Only null input returns null.
    private fun formatPersonCount(personCount: String?): String? {
        val personCountList = personCount?.split("-") ?: emptyList()
        return if (personCountList.isNotEmpty())
            (personCountList.first().toInt()..personCountList.last().toInt()).toList()
                .toString()
                .replace("[","")
                .replace("]","")
                .replace(" ","")
        else null
    }

    private val isTripAdvisorEnabled: Boolean
        get() = toggleServiceImpl.isEnabled(FeatureToggle.TRIP_ADVISOR_TOGGLE)

    override fun hasSearchId(): Boolean {
            // This reports whether a search is still running, not whether a search id exists.
            return activeJob?.isRunning() ?: false
    }

    override val searchId2: String?
        get() = searchId

    override suspend fun getSearchId2(): String? {
        // Returns the sku when the activity has one and the activity id otherwise, or null when no
        // activity is selected.
        return selectedActivity?.sku ?: selectedActivity?.id
    }

    override fun searchId(): StateFlow<String?> {
        return correlationId2
    }

    override suspend fun clear() {
        // Suspends until a running search completes. It does not cancel the search or reset any
        // state.
        if (activeJob.isRunning())
        activeJob?.join()
    }

    override fun saveSearchId(correlationId: String) {
        this.correlationId = correlationId
    }

    override fun checkSearchCriteria(fridaySearchCriteria: FridaySearchCriteria): Boolean {
        // Uses data-class equality, so two sets of criteria with the same field values count as
        // the same search.
        return searchCriteria == fridaySearchCriteria
    }

    override fun saveActivity(activity: Activity2.DetailedActivity) {
        selectedActivity = activity
    }

    override suspend fun activity(): ApiResponse<Activity2.DetailedActivity> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(error = ActivityNotSelectedException().toBaseError())
        return ApiResponse.Success(activity)
    }

    override suspend fun getSavedUpcomingActivity(): Activity2.UpcomingActivity? {
        return upcomingActivity
    }

    override suspend fun getTripAdvisorImages(): TripadvisorImages? {
        // Once a config is cached it is returned even if the toggle is later turned off. A failed
        // fetch is not cached, so it is retried on the next call.
        if (cachedCmsConfig != null || !isTripAdvisorEnabled) return cachedCmsConfig

        cachedCmsConfig = when (val result = cmsService.getTripAdvisorImagesConfig()) {
            is ApiResponse.Error -> null
            is ApiResponse.Success -> result.data
        }
        return cachedCmsConfig
    }

    override suspend fun preFetchActivities(
        fridaySearchPayloadToApply: FridaySearchCriteria,
        viewType: String
    ) {
        withContext(Dispatchers.IO) {
            // A new search starts only when none is running. A call made while a search is in
            // flight is dropped, including its criteria.
            if (activeJob.isNullOrFinished()) {
                val goldenCustomerId = fridaySearchPayloadToApply.customerGoldenId ?: ""
                Log.d("CUSTOMER_ID", "goldenId: _${goldenCustomerId}_")
                // An invalid golden id is only logged. The search still runs with it.
                if (goldenCustomerId.isBlank() || !TextUtils.isDigitsOnly(goldenCustomerId)) {
                    logNonFatalUseCase(
                        DetailedError(
                            type = DetailedError.ErrorType.FRIDAY,
                            error = "Invalid Customer Golden Id - Friday",
                            errorMessage = when {
                                fridaySearchPayloadToApply.customerGoldenId == null -> {
                                    "goldenId: null"
                                }

                                goldenCustomerId.isBlank() -> {
                                    "goldenId: EMPTY_STRING"
                                }

                                !TextUtils.isDigitsOnly(goldenCustomerId) -> {
                                    fridaySearchPayloadToApply.customerGoldenId ?: ""
                                }

                                else -> "ELSE"
                            },
                            bookingReference = fridaySearchPayloadToApply.customerMagentoEntityId
                                ?: ""
                        )
                    )
                }

                // The job is launched in the withContext scope, so preFetchActivities suspends
                // until the search finishes. The fetch helpers join activeJob for callers that run
                // concurrently.
                activeJob = launch {
                    // Stored before the request so checkSearchCriteria and applyFilters see these
                    // criteria even while the search is running.
                    searchCriteria = fridaySearchPayloadToApply
                    val response = fridayApi.search(
                        fridaySearchPayloadToApply.toFridayCriteria(),
                        viewType,
                        countryCode,
                        languageCode,
                        localeCode,
                        correlationId,
                    )
                    // A response with no body leaves searchId null, and the facet helpers then
                    // return "No searchId available".
                    searchId = response.body()?.searchId
                    publishSearchId()
                }
            }
        }
    }

    override suspend fun applyFilters(
        filters: List<BookingActivitySelectedFilter>?,
        sort: String?,
        tripAdvisor: String?,
        viewType: String,
    ) {
        // Filters can be applied only after a first search has stored criteria. Before that, the
        // call does nothing.
        val criteria = searchCriteria ?: return
        preFetchActivities(
            criteria.copy(
                filters = if (!filters.isNullOrEmpty()) filters else null,
                sortBy = if (!sort.isNullOrBlank()) sort else null,
                tripAdvisor = tripAdvisor,
            ),
            viewType,
        )
    }

    override suspend fun publishSearchId() {
        // Publishes the latest searchId to observers of searchId(). Despite the field's name, this
        // is not the correlation id.
        correlationIdState.update { searchId }
    }

    override suspend fun createFridayPayload(
        voucherId: String,
        productId: String,
        personCount: String?,
        searchCriteria: BookingSearchCriteria,
    ): FridaySearchCriteria {
        val user = userRepository.getUser()
        return FridaySearchCriteria(
            personCount = formatPersonCount(personCount),
            startDate = searchCriteria.dates?.startDate?.toFormattedString("yyyy-MM-dd"),
            endDate = searchCriteria.dates?.endDate?.toFormattedString("yyyy-MM-dd"),
            locationName = searchCriteria.location?.name,
            sortBy = searchCriteria.sortBy,
            radius = searchCriteria.location?.radius,
            placeId = searchCriteria.location?.coordinates?.placeId,
            customerGoldenId = user?.goldenId,
            filters = searchCriteria.filters,
            tripAdvisor = searchCriteria.tripAdvisor,
            productId = productId,
            voucherId = voucherId,
            type = "default",
        )
    }

    override suspend fun getFridayIncludedListActivities(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.getIncludedListActivities(
                searchId, page, pageSize, countryCode, languageCode, localeCode, correlationId
            )
        }
    }

    override suspend fun getFridayPlusListActivities(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.getPlusListActivities(
                searchId, page, pageSize, countryCode, languageCode, localeCode, correlationId
            )
        }
    }

    override suspend fun getFridayMelveToListActivities(
        searchId: String,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        return fetchListActivities {
            fridayApi.getMelveToListActivities(
                searchId, page, pageSize, countryCode, languageCode, localeCode, correlationId
            )
        }
    }

    suspend fun getIncludedListFacets(): ApiResponse<List<ActivityFacet>> {
        return fetchListFacets { searchId ->
            fridayApi.getIncludedListActivities(
                searchId, 0, 0, countryCode, languageCode, localeCode, correlationId
            )
        }
    }

    suspend fun getIncludedMapFacets(): ApiResponse<List<ActivityFacet>> {
        return fetchMapFacets { searchId ->
            fridayApi.getIncludedMapActivities(
                searchId, 0, 0, countryCode, languageCode, localeCode, correlationId
            )
        }
    }

    override suspend fun getFridayIncludedMapActivities(
        searchId: String,
    ): ApiResponse<PagedResult<Activity2.MapActivity>> {
        return withContext(Dispatchers.IO) {
            // The first page decides the page count. For example, a total of 45 with a page size
            // of 20 gives 3 pages once the result is rounded up.
            val mapPageSize = firebaseRemoteConfig.getMapPageSize().toInt()
            val mapActivities = ArrayList<Activity2.MapActivity>()
            var page = 1
            var lastPage = Int.MAX_VALUE
            val firstPage = fetchMapActivities {
                fridayApi.getIncludedMapActivities(
                    searchId, page, mapPageSize, countryCode, languageCode, localeCode, correlationId
                )
            }
            // A failure on the first page fails the whole call. Failures on later pages are
            // dropped silently, and their items are missing from the result.
            if (firstPage is ApiResponse.Error) return@withContext firstPage
            if (firstPage is ApiResponse.Success) {
                mapActivities.addAll(firstPage.data.items)
                lastPage = roundUp(firstPage.data.total.toFloat() / mapPageSize)
            }

            // Remaining pages are loaded in parallel
            val jobs = ArrayList<Job>()
            while (page <= lastPage) {
                jobs.add(
                    getFridayIncludedMapActivitiesNested(searchId, ++page, mapPageSize) {
                        mapActivities.addAll(it)
                    }
                )
            }
            // Waits for every page before returning. The total comes from the first page, not from
            // the number of items collected.
            jobs.joinAll()
            ApiResponse.Success(
                PagedResult((firstPage as ApiResponse.Success).data.total, mapActivities)
            )
        }
    }

    override suspend fun getFridayPlusMapActivities(
        searchId: String,
    ): ApiResponse<PagedResult<Activity2.MapActivity>> {
        return withContext(Dispatchers.IO) {
            val mapPageSize = firebaseRemoteConfig.getMapPageSize().toInt()
            val mapActivities = ArrayList<Activity2.MapActivity>()
            var page = 1
            var lastPage = Int.MAX_VALUE
            val firstPage = fetchMapActivities {
                fridayApi.getPlusMapActivities(
                    searchId, page, mapPageSize, countryCode, languageCode, localeCode, correlationId
                )
            }
            if (firstPage is ApiResponse.Error) return@withContext firstPage
            if (firstPage is ApiResponse.Success) {
                mapActivities.addAll(firstPage.data.items)
                lastPage = roundUp(firstPage.data.total.toFloat() / mapPageSize)
            }

            // Remaining pages are loaded in parallel
            val jobs = ArrayList<Job>()
            while (page <= lastPage) {
                jobs.add(
                    getFridayPlusMapActivitiesNested(searchId, ++page, mapPageSize) {
                        mapActivities.addAll(it)
                    }
                )
            }
            jobs.joinAll()
            ApiResponse.Success(
                PagedResult((firstPage as ApiResponse.Success).data.total, mapActivities)
            )
        }
    }

    private fun CoroutineScope.getFridayIncludedMapActivitiesNested(
        searchId: String,
        page: Int,
        pageSize: Int,
        onResult: (List<Activity2.MapActivity>) -> Unit,
    ): Job = launch(Dispatchers.IO) {
        val result = fetchMapActivities {
            fridayApi.getIncludedMapActivities(
                searchId, page, pageSize, countryCode, languageCode, localeCode, correlationId
            )
        }
        if (result is ApiResponse.Error) return@launch
        if (result is ApiResponse.Success) onResult(result.data.items)
    }

    private fun CoroutineScope.getFridayPlusMapActivitiesNested(
        searchId: String,
        page: Int,
        pageSize: Int,
        onResult: (List<Activity2.MapActivity>) -> Unit,
    ): Job = launch(Dispatchers.IO) {
        val result = fetchMapActivities {
            fridayApi.getPlusMapActivities(
                searchId, page, pageSize, countryCode, languageCode, localeCode, correlationId
            )
        }
        if (result is ApiResponse.Error) return@launch
        if (result is ApiResponse.Success) onResult(result.data.items)
    }

    override suspend fun getUpcomingActivity(experienceId: String): ApiResponse<Activity2.UpcomingActivity> {
        return try {
            val result = withContext(Dispatchers.IO) {
                voucherApi.getUpcomingExperience(
                    experienceId = experienceId,
                    locale = languageManager.localeCode.lowercase(languageManager.getLocale())
                )
            }
            // Cached so that getSavedUpcomingActivity can return it later without another request.
            upcomingActivity = result.toUpcomingActivity()
            ApiResponse.Success(upcomingActivity!!)
        } catch (e: Throwable) {
            ApiResponse.Error(error = e.toBaseError())
        }
    }

    override suspend fun getSelectedActivity(
        productId: String,
        sku: String,
        date: LocalDate,
        isBedBank: Boolean,
    ): ApiResponse<Activity2.DetailedActivity> {
        return withContext(Dispatchers.Default) {
            // Throws instead of returning an Error. Because this happens outside any try block,
            // the exception reaches the caller.
            val activity = selectedActivity ?: throw Exception("No selected experience found")
            val country = firebaseRemoteConfig.getCountryCode()
            val language = languageManager.getLanguageCode()
            val locale = languageManager.localeCode.lowercase()

            // The details must be loaded first, because the availability request takes them as
            // input.
            val detailsResult = async<ApiResponse<ActivityDetailsWithBedbankInfo>>(Dispatchers.IO) {
                try {
                    ApiResponse.Success(
                        productApi.getActivityDetails(
                            activity.productId ?: productId, sku, date, country, language, locale
                        )
                    )
                } catch (e: Exception) {
                    ApiResponse.Error(error = e.toBaseError())
                }
            }.await()
            val details = when (detailsResult) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(error = detailsResult.error)
                is ApiResponse.Success -> detailsResult.data
            }

            // Availability, reviews and images load in parallel after the details arrive. The
            // first error among availability and reviews is returned, while a missing image config
            // is allowed.
            val availabilityDeferred = async<ApiResponse<BookingAvailability>>(Dispatchers.IO) {
                try {
                    ApiResponse.Success(productApi.getBookingAvailability(details, activity.id, productId))
                } catch (e: Exception) {
                    ApiResponse.Error(error = e.toBaseError())
                }
            }
            val reviewsDeferred = async<ApiResponse<ActivityReviews>>(Dispatchers.IO) {
                try {
                    ApiResponse.Success(
                        productApi.getReviews(
                            activity.productId ?: productId, activity.sku ?: "", null, 0, null, 0, pageSize
                        )
                    )
                } catch (e: Exception) {
                    ApiResponse.Error(error = e.toBaseError())
                }
            }
            val imagesDeferred = async(Dispatchers.IO) {
                getTripAdvisorImages()
            }

            val availability = when (val result = availabilityDeferred.await()) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(error = result.error)
                is ApiResponse.Success -> result.data
            }
            val reviews = when (val result = reviewsDeferred.await()) {
                is ApiResponse.Error -> return@withContext ApiResponse.Error(error = result.error)
                is ApiResponse.Success -> result.data
            }

            // Replaces the stored activity with the enriched one, so later calls such as
            // getRatings and sendFridayClickResult see the loaded details.
            selectedActivity = selectedActivity!!.toDetailedActivity(
                details, availability, reviews, imagesDeferred.await()
            )
            ApiResponse.Success(selectedActivity!!)
        }
    }

    override suspend fun getRatings(id: String): ApiResponse<List<Rating>> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(error = ActivityNotSelectedException().toBaseError())

        return try {
            val response = withContext(Dispatchers.IO) {
                productApi.getRatings(
                    activity.productId ?: id,
                    activity.sku ?: activity.id,
                    null,
                    localeCode,
                    0
                )
            }

            ApiResponse.Success(response.toRatings())
        } catch (e: Exception) {
            ApiResponse.Error(error = e.toBaseError())
        }
    }

    override suspend fun getReviews(id: String, sortType: ReviewSortType, page: Int): ApiResponse<ActivityReviews2> {
        val activity = selectedActivity
            ?: return ApiResponse.Error(error = ActivityNotSelectedException().toBaseError())

        return try {
            val response = withContext(Dispatchers.IO) {
                productApi.getReviews(
                    activity.productId ?: id,
                    activity.sku ?: "",
                    null,
                    0,
                    sortType.value,
                    page.times(pageSize),
                    pageSize
                )
            }

            ApiResponse.Success(response.toReviews())
        } catch (e: Exception) {
            ApiResponse.Error(error = e.toBaseError())
        }
    }

    override suspend fun sendFridayClickResult(activityId: String, searchId: String): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val activity = selectedActivity
                    ?: return@withContext ApiResponse.Error(error = ActivityNotSelectedException().toBaseError())
                // The bed-bank flag is sent as a number. A null flag stays null.
                val bedBank = activity.isBedBank?.toInt()
                val body = FridayClickResultRequest(
                    activity.partner.address.city,
                    activity.partner.address.country,
                    activity.partner.address.zipCode,
                    activity.title,
                    activity.partner.address.coordinates?.latitude,
                    activity.partner.address.coordinates?.longitude,
                    activity.id,
                    bedBank,
                    activity.price.amount,
                    activity.partner.name,
                    activity.images.first(),
                    activity.position,
                    activity.listType,
                    activity.productId,
                )
                val response = fridayApi.sendClickResult(
                    searchId, activityId, countryCode, languageCode, localeCode, correlationId, body
                )
                // A 404 means the search id has expired, and other 4xx or 5xx statuses are treated
                // as a generic failure. The body is not read in either case.
                when {
                    response.code() == 404 ->
                        ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
                    response.code() >= 400 ->
                        ApiResponse.Error(error = ClickResultErrorException().toBaseError())
                    else -> ApiResponse.Success(Unit)
                }
            } catch (e: Throwable) {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }

    override suspend fun sendBiListHighlighted(activities: List<Activity2.MapActivity>): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val currentSearchId = searchId
                    ?: return@withContext ApiResponse.Error(error = FridaySearchIdNullException().toBaseError())
                val criteria = searchCriteria?.toFridayCriteria()
                    ?: return@withContext ApiResponse.Error(error = FridaySearchCriteriaNullException().toBaseError())

                // Included and plus activities are sent in separate requests with the types
                // "default" and "plus". If the included request fails, the plus request is not
                // sent.
                val includedActivities = activities.filter { !it.isPlus }
                // When a group is empty no request is made for it, so an empty input list succeeds
                // without any network call.
                if (includedActivities.isNotEmpty()) {
                    val body = FridayHighlightedRequest(
                        criteria,
                        includedActivities.map { it.toHighlightedActivity() },
                        "default"
                    )
                    val response = fridayApi.sendBiHighlighted(
                        currentSearchId, countryCode, languageCode, localeCode, correlationId, body
                    )
                    val result: ApiResponse<Unit> = when {
                        response.code() == 404 ->
                            ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
                        response.code() >= 400 ->
                            ApiResponse.Error(error = SendBiHighlightedErrorException().toBaseError())
                        else -> ApiResponse.Success(Unit)
                    }
                    if (result is ApiResponse.Error) return@withContext result
                }

                val plusActivities = activities.filter { it.isPlus }
                if (plusActivities.isNotEmpty()) {
                    val body = FridayHighlightedRequest(
                        criteria,
                        plusActivities.map { it.toHighlightedActivity() },
                        "plus"
                    )
                    val response = fridayApi.sendBiHighlighted(
                        currentSearchId, countryCode, languageCode, localeCode, correlationId, body
                    )
                    val result: ApiResponse<Unit> = when {
                        response.code() == 404 ->
                            ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
                        response.code() >= 400 ->
                            ApiResponse.Error(error = SendBiHighlightedErrorException().toBaseError())
                        else -> ApiResponse.Success(Unit)
                    }
                    if (result is ApiResponse.Error) return@withContext result
                }

                ApiResponse.Success(Unit)
            } catch (e: Throwable) {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }

    private suspend fun fetchListActivities(
        request: suspend () -> Response<FridayListResponse>,
    ): ApiResponse<PagedResult<Activity2.ListActivity>> {
        // Waits for any running search launched by preFetchActivities, so the request uses the
        // searchId that search sets rather than an older one.
        if (activeJob.isRunning()) activeJob?.join()

        var response: Response<FridayListResponse>? = null
        return try {
            var body: FridayListResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                val current = request()
                response = current
                body = current.body()
                // The 206 loop has no attempt limit. It ends only when the server returns another
                // status or the coroutine is cancelled. The list variant waits 800 ms between
                // tries; the other fetch helpers wait 300 ms.
                if (current.code() == 206) delay(800L)
            } while (current.code() == 206)

            // Loads the image config once so the mapper receives it. If loading fails or the
            // toggle is off, the mapper gets null.
            if (cachedCmsConfig == null) getTripAdvisorImages()
            ApiResponse.Success(
                PagedResult(body!!.total ?: 0, body.toListActivities(cachedCmsConfig))
            )
        } catch (e: Throwable) {
            // A 404 is reported as an expired search id only when the failure happens after a
            // response was received, for example when the body is null and the non-null assertion
            // throws. A transport failure before any response keeps its own error.
            if (response?.code() == 404) {
                ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }

    private suspend fun fetchListFacets(
        request: suspend (String) -> Response<FridayListResponse>,
    ): ApiResponse<List<ActivityFacet>> {
        // Waits for any search still in progress before reading searchId, so the null check below
        // sees the value that search stores.
        if (activeJob.isRunning()) activeJob?.join()
        if (searchId == null) {
            return ApiResponse.Error(error = BaseError("No searchId available"))
        }

        var response: Response<FridayListResponse>? = null
        return try {
            var body: FridayListResponse?
            // 206 means the search is still running, so the request is repeated until it completes
            do {
                // Page 0 with size 0 is passed by callers that need only the facets from the
                // response, not the items.
                val current = request(searchId!!)
                response = current
                body = current.body()
                if (current.code() == 206) delay(300L)
            } while (current.code() == 206)

            ApiResponse.Success(body!!.facets?.toFacets() ?: emptyList())
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }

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

            if (cachedCmsConfig == null) getTripAdvisorImages()
            ApiResponse.Success(
                PagedResult(body!!.total ?: 0, body.toMapActivities(cachedCmsConfig))
            )
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }

    private suspend fun fetchMapFacets(
        request: suspend (String) -> Response<FridayMapResponse>,
    ): ApiResponse<List<ActivityFacet>> {
        if (activeJob.isRunning()) activeJob?.join()
        if (searchId == null) {
            return ApiResponse.Error(error = BaseError("No searchId available"))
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

            ApiResponse.Success(body!!.facets?.toFacets() ?: emptyList())
        } catch (e: Throwable) {
            if (response?.code() == 404) {
                ApiResponse.Error(error = FridaySearchIdExpiredException().toBaseError())
            } else {
                ApiResponse.Error(error = e.toBaseError())
            }
        }
    }
}
