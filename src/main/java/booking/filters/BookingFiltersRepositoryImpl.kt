/*
 * Keeps one JSON-encoded BookingFiltersData record in a preferences DataStore and turns it into UI
 * filter lists for the list and map views of a product. Each view call first passes through
 * getUpdatedFiltersData, which may reload general facets from the API and reset the base filters.
 * It then merges the facets offered by the activities repository into the base filters, at most
 * once per view, and builds UI filters from them. applyFilters, clearFilters and the plain readers
 * share the same record, and applyFilters writes the selection before handing it to the activities
 * repository and publishing a search id. All work runs on the IO dispatcher.
 */
package booking.filters

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.booking.filter.BookingActivityFilter
import app.booking.filter.BookingActivityFilterOption
import app.booking.filter.BookingActivitySelectedFilter
import app.config2.getBrand
import api.errors.BaseError
import app.friday.FridayApi
import app.di7.RemoteConfigRepository
import app.serialization.defaultJson
import app.sort.ProductSortOption
import app.util.ResultState
import app.util.isFalse
import app.util.orDefault
import app.util.orFalse
import app.util.toDomainError
import booking.BookingActivityFilterEntity
import booking.BookingFiltersData
import booking.activity.BookingActivitiesRepositoryImpl
import booking.activity.toFilters
import booking.filters2.BookingRepository
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import locale2.LanguageManager

/**
 * Every method reads the stored record fresh from the DataStore instead of caching it, so a record
 * written by one call is what the next call sees.
 */
internal class BookingFiltersRepositoryImpl(
    private val fridayApi: FridayApi,
    private val dataStore: DataStore<Preferences>,
    private val languageManager: LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val activitiesRepository: BookingActivitiesRepositoryImpl,
) : BookingRepository {

    // Base filters become UI filters; those also present in the available filters are enabled,
    // with each option enabled when the available filter offers its value.
    private fun buildFilterMap(
        baseFilters: Map<String, BookingActivityFilterEntity>,
        availableFilters: Map<String, BookingActivityFilterEntity>,
        selectedFiltersMap: Map<String, List<String>>?
    ): Map<String, BookingActivityFilter> {
        // Without base filters nothing is shown, even when available filters exist.
        if (baseFilters.isEmpty()) {
            return emptyMap()
        }
        val sourceBaseFilters = mutableMapOf<String, BookingActivityFilterEntity>()
        val mappedFilters = mutableMapOf<String, BookingActivityFilter>()

        // First pass: every base filter is mapped with all options disabled, so each filter starts
        // with isEnabled false; selection is looked up by the option's map key in the stored
        // selection for that filter name.
        for ((name, filterEntity) in baseFilters) {
            sourceBaseFilters[name] = filterEntity

            val options = filterEntity.options.map { (optionKey, option) ->
                BookingActivityFilterOption(
                    count = option.count,
                    label = option.label,
                    value = option.value,
                    isSelected = selectedFiltersMap?.get(name)?.contains(optionKey).orFalse(),
                    isEnabled = false
                )
            }

            mappedFilters[name] = BookingActivityFilter(
                name = filterEntity.name,
                label = filterEntity.label,
                options = options,
                isEnabled = options.any { it.isEnabled },
                hasSelectedOptions = options.any { it.isSelected }
            )
        }

        // Second pass: only names present in both maps are rebuilt, and names found only in
        // availableFilters are ignored. An option is enabled when the available filter's options
        // contain a key equal to the option's value. Example: base options with values "a" and "b"
        // and an available filter keyed {"a"} give "a" enabled and "b" disabled, while the filter
        // itself is enabled.
        for ((name, filterEntity) in availableFilters) {
            if (name in mappedFilters) {
                // sourceBaseFilters holds the same entries as baseFilters, so this lookup is
                // non-null for every name that reached mappedFilters.
                val baseFilter = sourceBaseFilters[name]
                if (baseFilter != null) {
                    val options = baseFilter.options.map { (optionKey, option) ->

                        BookingActivityFilterOption(
                            count = option.count,
                            label = option.label,
                            value = option.value,
                            isSelected = selectedFiltersMap?.get(name)?.contains(optionKey).orFalse(),
                            isEnabled = filterEntity.options.containsKey(option.value)
                        )
                    }
                    mappedFilters[name] = BookingActivityFilter(
                        name = baseFilter.name,
                        label = baseFilter.label,
                        options = options,
                        isEnabled = true,
                        hasSelectedOptions = options.any { it.isSelected }
                    )
                }
            }
        }

        return mappedFilters
    }

    // Keeps only the search filters known to the API and overlays their options onto the stored base filters.
    private fun mergeFilters(
        apiGeneralFilters: Map<String, BookingActivityFilterEntity>,
        baseFilters: Map<String, BookingActivityFilterEntity>,
        searchFilters: Map<String, BookingActivityFilterEntity>
    ): Map<String, BookingActivityFilterEntity> {
        // With no general facets from the API, no filters are kept, whatever the base or search
        // filters hold.
        if (apiGeneralFilters.isEmpty()) {
            return emptyMap()
        }
        if (searchFilters.isEmpty() && baseFilters.isEmpty()) {
            return emptyMap()
        }
        // With no search filters, the stored base filters are kept as they are.
        if (searchFilters.isEmpty() && baseFilters.isNotEmpty()) {
            return baseFilters
        }

        // Search filters whose name is not among the API's general facets are dropped.
        val filteredSearchFilters = searchFilters.filterKeys { key ->
            key in apiGeneralFilters
        }

        // Only names already in the base are updated, and search filters absent from the base are
        // not added. The search filter's own fields replace the base filter, but its options stay
        // limited to the base option keys. Example: base options {x, y} and search options {y, z}
        // give x from the base and y from the search filter, while z is dropped.
        val result = if (baseFilters.isNotEmpty()) {
            val mergedFilters = baseFilters.toMutableMap()
            for ((key, searchFilter) in filteredSearchFilters) {
                if (key in mergedFilters) {
                    val baseFilter = mergedFilters[key]!!
                    val newOptions = baseFilter.options.toMutableMap()
                    for ((optionKey, optionValue) in searchFilter.options) {
                        if (optionKey in newOptions) {
                            newOptions[optionKey] = optionValue
                        }
                    }
                    mergedFilters[key] = searchFilter.copy(options = newOptions)
                }
            }
            mergedFilters
        } else {
            // Without base filters, the filtered search filters become the base as they are.
            filteredSearchFilters
        }

        return result
    }

    private fun readFirebaseLanguage(): String {
        return firebaseRemoteConfig.getBrand().lowercase()
    }

    private fun readLanguageCode(): String {
        return languageManager.getLanguageCode().lowercase()
    }

    private fun readCountryCode(): String {
        return languageManager.getCountryCode().lowercase()
    }

    // Reloads the general filters from the API when the stored data needs a refresh for this product and universe.
    private suspend fun getUpdatedFiltersData(
        productId: String,
        universe: String,
        activityType: String
    ): BookingFiltersData = withContext(Dispatchers.IO) {

        // Reads the current snapshot once. When nothing is stored, a fresh record for this product
        // and universe is used and still goes through the refresh check.
        val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let {
            defaultJson().decodeFromString<BookingFiltersData?>(it)
        } ?: BookingFiltersData(
            productId = productId,
            universe = universe
        )

        // A record returned here keeps its base filters and both view flags.
        if (!filtersData.isRefreshNeeded(productId, universe)) {
            return@withContext filtersData
        }

        // A failing facets request is swallowed into an empty list, so the record is still saved
        // with empty general filters, and mergeFilters then yields no filters for it.
        val apiFacets = try {
            fridayApi.getFacets(
                voucherId = productId,
                brand = readFirebaseLanguage(),
                language = readLanguageCode(),
                country = readCountryCode(),
                correlationId = activitiesRepository.correlationId.orEmpty(),
                view = activityType,
            ).toFilters()
        } catch (e: Exception) {
            emptyList()
        }

        // Base filters and both view flags are cleared, so each view rebuilds its filters against
        // the new general facets. Selection, sort and the other stored fields carry over through
        // copy.
        val updatedFiltersData = filtersData.copy(
            productId = productId,
            universe = universe,
            apiGeneralFilters = apiFacets.associateBy { it.name },
            baseFilters = emptyMap(),
            hasListFilters = false,
            hasMapFilters = false
        )

        // Saved before returning, so later reads in this and other methods see the refreshed
        // record.
        dataStore.edit {
            it[BOOKING_ACTIVITIES_FILTERS] = defaultJson().encodeToString(updatedFiltersData)
        }

        updatedFiltersData
    }

    override suspend fun fetchFilters(): List<BookingActivitySelectedFilter>? = withContext(Dispatchers.IO) {
        // Returns null when no record is stored, and also when the record holds no selection.
        val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let { filtersJson ->
            defaultJson().decodeFromString<BookingFiltersData?>(filtersJson)
        } ?: return@withContext null

        filtersData.selectedFilters?.map { filter -> BookingActivitySelectedFilter(filter.key, filter.value) }
    }

    override suspend fun fetchTripAdvisorReviews(
        productId: String,
        universe: String
    ): ResultState<List<BookingActivityFilter>> = withContext(Dispatchers.IO) {

        // Storage or decoding failures from the refresh become a ResultState.Error here. Facet
        // request failures inside the refresh never reach this catch.
        var updatedFiltersData = try {
            getUpdatedFiltersData(
                productId = productId,
                universe = universe,
                activityType = ActivityType.Map.type
            )
        } catch (error: Exception) {
            return@withContext ResultState.Error(
                reason = error.toDomainError()
            )
        }

        // An error from the map facets ends the call with no filter data, unlike the list path in
        // fetchReviews.
        val tripAdvisorFiltersResult = activitiesRepository.getIncludedMapFacets()
        val tripAdvisorFilters = when (tripAdvisorFiltersResult) {
            is ResultState.Error -> return@withContext ResultState.Error(
                reason = tripAdvisorFiltersResult.reason
            )
            is ResultState.Success -> tripAdvisorFiltersResult.data.associateBy { it.name }
        }

        // After a refresh the flag is false and the base is empty, so mergeFilters returns the map
        // facets known to the API. The flag is set only when that result is non-empty, and later
        // calls then skip the merge. If the list view already filled the base, the map facets are
        // overlaid on it instead.
        if (updatedFiltersData.hasMapFilters.isFalse() || updatedFiltersData.baseFilters.isEmpty()) {

            val baseFilters = mergeFilters(
                apiGeneralFilters = updatedFiltersData.apiGeneralFilters,
                baseFilters = updatedFiltersData.baseFilters,
                searchFilters = tripAdvisorFilters
            )

            updatedFiltersData = updatedFiltersData.copy(baseFilters = baseFilters, hasMapFilters = baseFilters.isNotEmpty())
            dataStore.edit {
                it[BOOKING_ACTIVITIES_FILTERS] = defaultJson().encodeToString(updatedFiltersData)
            }
        }

        // Rebuilt on every call against the current map facets, so enabled states follow what is
        // available now, even when the merge was skipped.
        val filterMap = buildFilterMap(
            baseFilters = updatedFiltersData.baseFilters,
            availableFilters = tripAdvisorFilters,
            selectedFiltersMap = updatedFiltersData.selectedFilters
        )

        ResultState.Success(filterMap.values.toList())
    }

    override suspend fun fetchReviews(
        productId: String,
        universe: String
    ): ResultState<List<BookingActivityFilter>> = withContext(Dispatchers.IO) {

        var updatedFiltersData = try {
            getUpdatedFiltersData(
                productId = productId,
                universe = universe,
                activityType = ActivityType.List.type
            )
        } catch (error: Exception) {
            return@withContext ResultState.Error(
                reason = error.toDomainError()
            )
        }

        var httpError: BaseError? = null
        // A list facets error is remembered, and the call continues with no available filters.
        // mergeFilters then keeps any stored base unchanged, and every returned filter comes out
        // disabled.
        val availableFiltersResult = activitiesRepository.getIncludedListFacets()
        val availableFilters: Map<String, BookingActivityFilterEntity> = when (availableFiltersResult) {
            is ResultState.Error -> {
                httpError = availableFiltersResult.reason
                emptyMap()
            }
            is ResultState.Success -> availableFiltersResult.data.associateBy { it.name }
        }

        // Same once-per-refresh rule as the map view, tracked by hasListFilters instead of
        // hasMapFilters.
        if (updatedFiltersData.hasListFilters.isFalse() || updatedFiltersData.baseFilters.isEmpty()) {

            val baseFilters = mergeFilters(
                apiGeneralFilters = updatedFiltersData.apiGeneralFilters,
                baseFilters = updatedFiltersData.baseFilters,
                searchFilters = availableFilters
            )

            updatedFiltersData = updatedFiltersData.copy(
                baseFilters = baseFilters,
                hasListFilters = baseFilters.isNotEmpty()
            )
            dataStore.edit {
                it[BOOKING_ACTIVITIES_FILTERS] = defaultJson().encodeToString(updatedFiltersData)
            }
        }

        val filterMap = buildFilterMap(
            baseFilters = updatedFiltersData.baseFilters,
            availableFilters = availableFilters,
            selectedFiltersMap = updatedFiltersData.selectedFilters
        )

        // Without a list facets error the built filters are returned as a plain success.
        if (httpError == null) {
            return@withContext ResultState.Success(filterMap.values.toList())
        }

        // On a list facets error the built filters still travel as data alongside the reason.
        ResultState.Error(
            reason = httpError,
            data = filterMap.values.toList()
        )
    }

    /**
     * Returns the stored sort, or null when no record or no sort is stored. Unlike fetchViewUrl,
     * it runs no refresh and supplies no default.
     */
    override suspend fun fetchToken(): String? = withContext(Dispatchers.IO) {
        val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let {
            defaultJson().decodeFromString<BookingFiltersData?>(it)
        } ?: return@withContext null

        filtersData.sort
    }

    override suspend fun fetchViewUrl(
        productId: String,
        universe: String,
        activityType: String
    ): String = withContext(Dispatchers.IO) {

        // The refresh may call the API and rewrite the stored record. With no catch here, storage
        // or decoding errors reach the caller.
        val filtersData = getUpdatedFiltersData(
            productId = productId,
            universe = universe,
            activityType = activityType
        )

        // When no sort is stored, the booking's default sort ("our selection") is returned.
        filtersData.sort ?: ProductSortOption.POSITION.id
    }

    override suspend fun clearFilters() {
        withContext(Dispatchers.IO) {
            // Nothing happens when no record is stored.
            val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let {
                defaultJson().decodeFromString<BookingFiltersData?>(it)
            } ?: return@withContext

            // Only the selection, sort and tripAdvisor value are cleared. Product, universe,
            // general and base filters and both view flags remain, so the filters need no rebuild.
            dataStore.edit {
                it[BOOKING_ACTIVITIES_FILTERS] = defaultJson().encodeToString(
                    filtersData.copy(
                        tripAdvisor = null,
                        sort = null,
                        selectedFilters = null
                    )
                )
            }
        }
    }

    override suspend fun fetchViewHtml(
        productId: String,
        universe: String,
        activityType: String
    ): String? = withContext(Dispatchers.IO) {

        // Returns the stored tripAdvisor value after the refresh check; fetchSessionId reads the
        // same field without that check.
        val filtersData = getUpdatedFiltersData(
            productId = productId,
            universe = universe,
            activityType = activityType
        )

        filtersData.tripAdvisor
    }

    override suspend fun applyFilters(
        selectedFilters: List<BookingActivitySelectedFilter>?,
        sort: String?,
        tripAdvisor: String?,
        filterSource: String
    ) {
        withContext(Dispatchers.IO) {

            // Without a stored record the call returns early, so neither the record nor the
            // activities repository is updated.
            val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let {
                defaultJson().decodeFromString<BookingFiltersData?>(it)
            } ?: return@withContext

            // A null or blank sort keeps the stored sort.
            val filtersSort = if (!sort.isNullOrBlank()) sort else filtersData.sort
            // The selection is stored before the search criteria are updated: the search publishes
            // its id, and the criteria observers then read the stored selection.
            dataStore.edit {
                // A null selection clears the stored one. For repeated names, associate keeps the
                // values of the last entry.
                it[BOOKING_ACTIVITIES_FILTERS] = defaultJson().encodeToString(
                    filtersData.copy(
                        tripAdvisor = tripAdvisor,
                        sort = filtersSort,
                        selectedFilters = selectedFilters?.associate { it.name to it.values }
                    )
                )
            }

            // When neither the argument nor the record has a sort, the activities repository
            // receives the position sort id, while the record keeps null.
            activitiesRepository.applyFilters(
                filters = selectedFilters,
                sort = filtersSort.orDefault(ProductSortOption.POSITION.id),
                tripAdvisor = tripAdvisor,
                viewType = filterSource
            )

            activitiesRepository.publishSearchId()
        }
    }

    /**
     * Reads the same field as fetchViewHtml but skips the refresh, and returns null when no record
     * is stored.
     */
    override suspend fun fetchSessionId(): String? = withContext(Dispatchers.IO) {
        val filtersData = dataStore.data.firstOrNull()?.get(BOOKING_ACTIVITIES_FILTERS)?.let {
            defaultJson().decodeFromString<BookingFiltersData?>(it)
        } ?: return@withContext null

        filtersData.tripAdvisor
    }

    companion object {

        /**
         * This single preferences key holds the whole record as JSON, and every read and write in
         * this class goes through it.
         */
        private val BOOKING_ACTIVITIES_FILTERS = stringPreferencesKey("BOOKING_ACTIVITIES_FILTERS")
    }
}
