/*
 * Drives a map of bookable activities for the selected voucher. Start-up jobs load the voucher,
 * retail mode, favourites and search criteria. Each new search criteria value starts two requests
 * at the same time. Their results are added to loadedActivities, grouped by coordinates into
 * markers and handed to MapHandlerDelegate. Marker taps look activities up in loadedActivities,
 * send them through ActivitiesMapUseCase and, on success, publish marker details with favourite
 * flags. Screen state goes out through the top bar, sheet, marker card and marker StateFlows, plus
 * MapEvent values written to the mutableState inherited from StateHolder.
 */
package com.norvino.beneficiary.booking.activities.map

import activities.topbar.RefineSearchTopBarData
import booking3.ActivitiesMapUseCase
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.booking.filters.FilterSections
import app.booking.search.GetRelevantBookingSearchCriteriaUseCase
import app.booking.search.GetSearchCriteriaFlowUseCase
import app.booking.search.SaveBookingTempSearchCriteriaUseCase
import app.place.Paginated as PagedResult
import app.resources2.StringIds
import app.search2.BookingSearchCriteria
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import app.voucher3.Voucher
import app.voucher3.VoucherProduct
import activity.model.Activity2.MapActivity
import api.errors.BaseError
import booking.checkout.map.MapHandlerDelegate
import booking.favorites3.GetBookingFavoriteActivitiesUseCase
import booking.favorites3.HasAnyBookingFavoriteActivitiesUseCase
import booking.favorites3.ToggleBookingFavoriteActivityUseCase
import booking.list.FetchMapActivitiesUseCase
import booking.list.FetchNorvinoPlusActivitiesUseCase
import booking.list.SaveActivityUseCase
import booking.list.SendClickResultUseCase
import com.google.android.gms.maps.model.LatLng
import com.norvino.beneficiary.domain.exceptions.FridaySearchIdExpiredException
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import io.SearchSheetState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale2.LanguageManager
import com.google.android.gms.maps.GoogleMap
import mapmarkers.FilterAndListButtonState
import mapmarkers.MapMarker
import mapmarkers.MapMarkerDetailsState
import mapmarkers.MapMarkerMapper
import retail.IsInRetailModeUseCase
import state.StateHolder

internal class ActivitiesMapViewModel(
    private val toggleBookingFavoriteActivityUseCase: ToggleBookingFavoriteActivityUseCase,
    private val fetchMapActivitiesUseCase: FetchMapActivitiesUseCase,
    private val fetchPlusMapActivitiesUseCase: FetchNorvinoPlusActivitiesUseCase,
    private val sendClickResultUseCase: SendClickResultUseCase,
    private val getSearchCriteriaUseCase: GetSearchCriteriaFlowUseCase,
    private val getRelevantBookingSearchCriteriaUseCase: GetRelevantBookingSearchCriteriaUseCase,
    private val getBookingFavoriteActivitiesUseCase: GetBookingFavoriteActivitiesUseCase,
    private val setSelectActivityUseCase: SaveActivityUseCase,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val isInRetailModeUseCase: IsInRetailModeUseCase,
    private val hasFavoriteActivityUseCase: HasAnyBookingFavoriteActivitiesUseCase,
    private val languageManagerLegacy: LanguageManager,
    private val mapHandlerDelegate: MapHandlerDelegate,
    private val saveBookingTempSearchCriteriaUseCase: SaveBookingTempSearchCriteriaUseCase,
    private val sendBiMapHighlightedUseCase: ActivitiesMapUseCase,
) : StateHolder<MapEvent>() {
    /**
     * The selected voucher, or null until handleVoucher finishes or if its lookup throws;
     * fetchMapActivities returns early while it or its product is null.
     */
    private var selectedActivity: Voucher? = null
    private val uiState = MutableStateFlow(RefineSearchTopBarData())
    val uiStateFlow: StateFlow<RefineSearchTopBarData> = uiState
    private val markerCardState = MutableStateFlow<SearchSheetState?>(null)
    val markerCardStateFlow: StateFlow<SearchSheetState?> = markerCardState

    /**
     * Written only by the search criteria collector in handleSearchCriteria; fetchMapActivities
     * does nothing while it is null.
     */
    private var currentSearch: BookingSearchCriteria? = null

    private val sheetState = MutableStateFlow(FilterAndListButtonState())
    val sheetStateFlow: StateFlow<FilterAndListButtonState> = sheetState

    /**
     * Accumulates every successfully fetched activity across fetches and is only ever added to
     * here. Marker taps and detail clicks find activities in it by sku or id. Being a set, an
     * entry equal to one already held is not stored twice.
     */
    private val loadedActivities = mutableSetOf<MapActivity>()

    private val markersState = MutableStateFlow(MapMarkerDetailsState())
    val markersStateFlow: StateFlow<MapMarkerDetailsState> = markersState

    /**
     * Set to false at the start of each fetch and to true once markers are pushed, so each
     * completed fetch makes a new emission that the collector in init turns into
     * IsActivitiesLoading(false).
     */
    private val mapUpdated = MutableStateFlow(false)

    /**
     * Read lazily by the delegate through the getMarkers lambda given in onMapReady, so it always
     * sees the latest rebuild.
     */
    private var clusters: List<MapMarker> = emptyList()
    /**
     * Used here only to count the active filters shown on the filter button.
     */
    private val distanceCalculator = FilterSections()

    /**
     * Groups by exact coordinates, so only activities at identical positions share a marker.
     * Example: three activities, two of them at the same point, give one cluster marker and one
     * single marker. The marker order follows where each coordinate first appears in the combined
     * list.
     */
    private fun rebuildClusters(firstList: List<MapActivity>, secondList: List<MapActivity>) {
        clusters = (firstList + secondList)
            .groupBy { it.partner.location.coordinates }
            .values
            .map { group ->
                if (group.size == 1) {
                    MapMarkerMapper.toMarker(group.first())
                } else {
                    MapMarkerMapper.toClusterMarker(group)
                }
            }
    }

    /**
     * A failed request contributes an empty list, so the other request's results can still be
     * shown.
     */
    private fun handleActivityResults(
        includedResult: ResultState<PagedResult<MapActivity>>,
        plusResult: ResultState<PagedResult<MapActivity>>,
    ) {
        val firstResourceProduct = when (includedResult) {
            is ResultState.Error -> handleFetchError(includedResult.reason)
            is ResultState.Success -> {
                // Added before clustering so that a tap on a new marker can be resolved back to
                // its activities.
                loadedActivities.addAll(includedResult.data.items)
                includedResult.data.items
            }
        }

        val secondResourceProduct = when (plusResult) {
            is ResultState.Error -> handleFetchError(plusResult.reason)
            is ResultState.Success -> {
                loadedActivities.addAll(plusResult.data.items)
                plusResult.data.items
            }
        }

        rebuildClusters(firstResourceProduct, secondResourceProduct)
        // The map shows the new markers, framed to them (fitBounds needs at least one).
        if (clusters.isEmpty()) {
            mapHandlerDelegate.clearClusters()
        } else {
            mapHandlerDelegate.setMarkers(clusters)
            mapHandlerDelegate.fitBounds(clusters)
        }
        // Set even when both requests failed, so the loading indicator is always cleared.
        mapUpdated.value = true
    }

    // Re-inserts the marker at [index] with its favourite flag inverted
    private fun updateMarkerFavoriteAt(index: Int) {
        // Returns silently when there is no selection or the index is out of range.
        val marker = markersState.value.selectedMarkers?.getOrNull(index) ?: return
        val selectedMarkers = markersState.value.selectedMarkers
            ?.filterIndexed { markerIndex, _ -> markerIndex != index }
            ?.toMutableList()
        // Removing and then inserting at the same index keeps the order. Example: with three
        // markers and index 1, the middle marker is put back at position 1 with its flag flipped.
        selectedMarkers?.add(index, marker.copy(isFavourite = !marker.isFavourite))

        markersState.update { currentState ->
            currentState.copy(selectedMarkers = selectedMarkers)
        }
    }

    /**
     * Runs on a click on the empty map: it closes the marker details and shows the filter and list
     * buttons again.
     */
    private fun clearMarkerSelection() {
        markersState.update { state ->
            state.copy(selectedMarkers = null)
        }
        sheetState.update { state ->
            state.copy(isVisible = true)
        }
    }

    /**
     * The loading event is emitted before the guards, and the fetch also needs a voucher that has
     * a product.
     */
    private suspend fun fetchMapActivities() {
        mapUpdated.value = false
        mutableState.value = MapEvent.IsActivitiesLoading(true)
        val search = currentSearch ?: return

        val voucherId = selectedActivity?.code ?: return
        val productId = selectedActivity?.product?.id ?: return
        val product = selectedActivity?.product ?: return

        val activeFiltersCount = distanceCalculator.countActiveFilters(
            search.filters,
            search.tripAdvisor,
        )

        // The count comes from the current search's filters and tripAdvisor values.
        sheetState.update { it.copy(filtersSelectedCount = activeFiltersCount) }

        // Both requests run at once, and the results are handled only after both finish. Failures
        // returned as ResultState.Error go to handleFetchError. An exception thrown by one request
        // cancels the other and is passed up to the caller.
        coroutineScope {
            val firstRequest =
                async { fetchMapActivitiesUseCase.fetchMapActivities(voucherId, productId, product.personCount.orEmpty(), search) }
            val secondRequest = async {
                fetchPlusMapActivitiesUseCase.fetchNorvinoPlusActivities(voucherId, productId, product.personCount.orEmpty(), product.type, search)
            }

            handleActivityResults(
                firstRequest.await(),
                secondRequest.await(),
            )
        }
    }

    /** The sheet's show-results button reloads the map with the current search. */
    private fun refreshMapActivities() {
        viewModelScope.launch { fetchMapActivities() }
    }

    /**
     * Only a cause of type FridaySearchIdExpiredException produces an event (Done). Every other
     * error just becomes an empty list.
     */
    private fun handleFetchError(error: BaseError): List<MapActivity> {
        error.cause.let { error ->
            if (error is FridaySearchIdExpiredException) {
                mutableState.value = MapEvent.Done
            }
        }

        return emptyList()
    }

    /**
     * For each emission of the favourites flow, it refreshes the favourite flags of the markers
     * that are open. updateSelectedMarkerFavorite launches its own coroutine, so collectLatest
     * never cancels a refresh that has already started.
     */
    private fun handleFavorites() {
        viewModelScope.launch {
            when (val result = hasFavoriteActivityUseCase()) {
                is ResultState.Error -> return@launch
                is ResultState.Success -> result.data.collectLatest {
                    updateSelectedMarkerFavorite()
                }
            }
        }
    }

    private fun handleRetailMode() {
        viewModelScope.launch {
            val inRetailModel = isInRetailModeUseCase()

            uiState.update { currentState ->
                currentState.copy(isInRetailMode = inRetailModel)
            }
        }
    }

    /**
     * collectLatest cancels a fetch that is still waiting on its requests when new criteria
     * arrive, so results of an older search are dropped.
     */
    private fun handleSearchCriteria() {
        viewModelScope.launch {
            val searchCriteriaFlow = getSearchCriteriaUseCase()
            searchCriteriaFlow.collectLatest { searchCriteria ->
                currentSearch = searchCriteria
                fetchMapActivities()
            }
        }
    }

    /**
     * If the voucher lookup throws, nothing is collected. If there is no product, the id falls
     * back to an empty product code. Each emission of the relevant criteria flow triggers a save.
     * The emitted value itself is not passed on.
     */
    private fun handleTempSearchCriteria() {
        viewModelScope.launch {
            val voucherId = try {
                getSelectedVoucherUseCase()
            } catch (e: Exception) {
                return@launch
            }

            val voucherIdStr = voucherId.code
            val productCode = voucherId.product?.id ?: ""

            val searchCriteriaFlow = getRelevantBookingSearchCriteriaUseCase(voucherIdStr, productCode)
            searchCriteriaFlow.collectLatest { searchCriteria ->
                saveBookingTempSearchCriteriaUseCase()
            }
        }
    }

    /**
     * Builds the sheet and top bar state from the voucher's product type. If the lookup throws,
     * the voucher is null and the Complete sheet with a date label is used.
     */
    private fun handleVoucher() {
        viewModelScope.launch {
            selectedActivity = try {
                getSelectedVoucherUseCase()
            } catch (e: Exception) {
                null
            }

            markerCardState.update {
                // Here isRaldeTia is true for NON_STAY products, which get the sheet without a
                // date field.
                val isRaldeTia = selectedActivity?.product?.type == VoucherProduct.Type.NON_STAY
                if (isRaldeTia) {
                    SearchSheetState.LocationOnly(
                        showSheet = false,
                        location = null,
                        locationDefault = StringIds.refine_search_location_default,
                        onLocationInputClicked = ::goBack,
                        onShowResultsButtonClicked = ::refreshMapActivities,
                        onCloseButtonClicked = ::onMarkerCardDismissed,
                    )
                } else {
                    SearchSheetState.Complete(
                        showSheet = false,
                        location = null,
                        locationDefault = StringIds.refine_search_location_default,
                        date = null,
                        dateDefault = StringIds.refine_search_date_default,
                        onLocationInputClicked = ::goBack,
                        onDateInputClicked = ::onRefineDateButtonClicked,
                        onShowResultsButtonClicked = ::refreshMapActivities,
                        onCloseButtonClicked = ::onMarkerCardDismissed,
                    )
                }
            }

            uiState.update {
                // In this block isRaldeTia is true for every type except NON_STAY, and only those
                // products get a date label.
                val isRaldeTia = selectedActivity?.product?.type != VoucherProduct.Type.NON_STAY

                it.copy(
                    isEnabled = true,
                    dateLabel = if (isRaldeTia) StringIds.refine_search_date_default else null,
                    isFavouritesEnabled = isFavouriteFeatureEnabled(),
                )
            }
        }
    }

    private fun isFavouriteFeatureEnabled(): Boolean =
        featureToggleUseCase.isEnabled(FeatureToggle.FAVOURITE_FEATURE)

    /**
     * Both this and onRefineDateButtonClicked only emit an event; the screen observing
     * mutableState reacts to it.
     */
    private fun goBack() {
        mutableState.update { MapEvent.Back }
    }

    private fun onRefineDateButtonClicked() {
        mutableState.update { MapEvent.Clear }
    }

    /**
     * A null card stays null, so this does nothing before handleVoucher has run. A LocationOnly
     * card ignores the date.
     */
    private fun updateMarkerCard(showSheet: Boolean, location: String?, date: String?) {
        markerCardState.update {
            when (it) {
                null -> null
                is SearchSheetState.Complete -> it.copy(
                    showSheet = showSheet,
                    location = location,
                    date = date,
                )

                is SearchSheetState.LocationOnly -> it.copy(
                    showSheet = showSheet,
                    location = location,
                )
            }
        }
    }

    /**
     * An activity counts as a favourite if either its sku or its id is in the favourites list. If
     * that lookup fails, every marker shows as not favourite. isLoading is cleared here, ending
     * the loading started by onMapMarkerClicked.
     */
    private fun updateSelectedMarker(activities: List<MapActivity>) {
        viewModelScope.launch {
            val favoriteIds = when (val result = getBookingFavoriteActivitiesUseCase()) {
                is ResultState.Success -> result.data
                else -> emptyList()
            }

            val markerDetails = activities.map { activity: MapActivity ->
                val isFavorite = activity.sku in favoriteIds || activity.id in favoriteIds
                MapMarkerMapper.toDetails(activity, isFavorite, languageManagerLegacy.getLocale())
            }

            markersState.update {
                it.copy(
                    isFavouritesEnabled = isFavouriteFeatureEnabled(),
                    selectedMarkers = markerDetails,
                    isLoading = false,
                )
            }
        }
    }

    /**
     * Unknown ids are ignored. The activity is saved before the click call, whatever that call
     * returns. Error emits Done and success emits Idle.
     */
    fun onActivityDetailClicked(id: String) {
        val activity: MapActivity =
            loadedActivities.firstOrNull { it.sku == id || it.id == id } ?: return

        setSelectActivityUseCase(activity.toDetailedActivity())

        viewModelScope.launch {
            mutableState.value = MapEvent.IsDialogLoading(true)
            val detailActivityResultFlow =
                async { sendClickResultUseCase(MAP_VIEW) }
            val detailsResult = detailActivityResultFlow.await()
            mutableState.value = MapEvent.IsDialogLoading(false)

            when (detailsResult) {
                is ResultState.Error -> {
                    mutableState.value = MapEvent.Done
                }

                is ResultState.Success -> {
                    mutableState.value = MapEvent.Idle
                }
            }
        }
    }

    /**
     * The ids come from the tapped marker or cluster. Loading is shown and the sheet buttons are
     * hidden at once, before the call returns.
     */
    fun onMapMarkerClicked(ids: List<String>, position: LatLng) {
        markersState.update { it.copy(isLoading = true) }
        sheetState.update { it.copy(isVisible = false) }

        val selectedActivities = loadedActivities.filter { it.sku in ids || it.id in ids }

        viewModelScope.launch {
            mutableState.value = MapEvent.IsDialogLoading(true)
            val result =
                async { sendBiMapHighlightedUseCase.bookActivities(selectedActivities) }.await()
            mutableState.value = MapEvent.IsDialogLoading(false)

            when (result) {
                is ResultState.Error -> {
                    markersState.update { it.copy(isLoading = false) }
                    mutableState.value = MapEvent.Done
                }

                is ResultState.Success -> {
                    updateSelectedMarker(selectedActivities)
                }
            }
        }
    }

    fun showLoading() {
        mutableState.update { MapEvent.Retry }
    }

    fun showEmptyState() {
        mutableState.update { MapEvent.Close }
    }

    fun showMapState() {
        mutableState.update { MapEvent.Refresh }
    }

    fun showErrorState() {
        mutableState.update { MapEvent.Retry }
    }

    /**
     * Map clicks clear the marker selection. Marker taps come back into onMapMarkerClicked through
     * the delegate.
     */
    fun onMapReady(googleMap: GoogleMap, context: Context) {
        mapHandlerDelegate.attachMap(googleMap, setOnMapClickListener = {
            clearMarkerSelection()
        })
        mapHandlerDelegate.initialize(
            context = context,
            languageManagerLegacy = languageManagerLegacy,
            getMarkers = { clusters },
            onMapMarkerClicked = ::onMapMarkerClicked,
        )
    }

    fun showSessionExpired() {
        mutableState.update { MapEvent.Reload }
    }

    /** The top bar's title opens the sheet; its close button and scrim close it. */
    fun onMarkerCardDismissed() {
        val currentState = markerCardStateFlow.value
        updateMarkerCard(
            currentState?.showSheet != true,
            currentState?.location,
            currentState?.date,
        )
    }

    /**
     * The flag is flipped first, so the UI responds at once. The launched block then reads the
     * marker at the same index, which is already flipped, and sends its id. On error a second flip
     * restores the old flag. Example: a marker that was not a favourite shows as one right away,
     * and shows as not a favourite again if the request fails.
     */
    fun onSelectedMarkerFavoriteButtonClicked(index: Int) {
        updateMarkerFavoriteAt(index)

        viewModelScope.launch {
            val markers = markersState.value.selectedMarkers ?: return@launch
            val marker = markers.getOrNull(index) ?: return@launch

            val result = toggleBookingFavoriteActivityUseCase(marker.id)

            if (result is ResultState.Error) {
                updateMarkerFavoriteAt(index)
            }
        }
    }

    fun onSessionExpiredClicked() {
        viewModelScope.launch {
            mutableState.value = MapEvent.Open
        }
    }

    fun resetUiState() {
        mutableState.value = MapEvent.Dismiss
    }

    /**
     * Unlike updateSelectedMarker, this compares only marker.id against the favourites list. It
     * returns early when no markers are open.
     */
    fun updateSelectedMarkerFavorite() {
        viewModelScope.launch {
            val selectedMarkers =
                markersState.value.selectedMarkers?.toMutableList()
                    ?: return@launch

            val favoriteIds =
                when (val result = getBookingFavoriteActivitiesUseCase()) {
                    is ResultState.Success -> result.data
                    else -> emptyList()
                }

            val updatedSelectedMarkers =
                selectedMarkers.map { marker ->
                    val isFavorite = marker.id in favoriteIds
                    marker.copy(isFavourite = isFavorite)
                }

            markersState.update { currentState ->
                currentState.copy(selectedMarkers = updatedSelectedMarkers)
            }
        }
    }

    /**
     * Dismiss is set before any job starts. Each handle call launches its own coroutine in
     * viewModelScope, so all of them end when the view model is cleared.
     */
    init {
        mutableState.value = MapEvent.Dismiss
        handleVoucher()
        handleRetailMode()
        handleFavorites()
        handleTempSearchCriteria()
        handleSearchCriteria()

        viewModelScope.launch {
            // Only true values act: a false value set at the start of a fetch emits nothing here.
            mapUpdated.collectLatest { isMapUpdated ->
                if (isMapUpdated) {
                    mutableState.value = MapEvent.IsActivitiesLoading(false)
                }
            }
        }
    }

    private companion object {
        /** The X-View header of the clicked-result call made from the map. */
        const val MAP_VIEW = "map"
    }
}
