package com.norvino.beneficiary.booking.activities.list.stay

import app.analytics3.AnalyticsEventHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.booking.activities.list.model.ActivityListContentState
import com.norvino.beneficiary.booking.activities.list.model.ActivityListHeaderState
import com.norvino.beneficiary.booking.activities.list.model.ActivityListState
import app.tabs.ActivityListMelveToBottomSheetData
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import app.booking.stay.ActivityListStay
import io.ActivityListBottomSheetState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics2.ActivitiesListScreenView
import analytics2.PromoBannerScreenView
import app.activities.ActivityListStateType
import app.activities.ActivityListStayState
import app.stay.ActivityListStayViewModel

class ActivityListStayFragment : ComposeFragment<ActivityListStayViewModel>() {
    /**
     * The view model is scoped to this fragment by Koin, so it outlives recompositions but not the
     * fragment.
     */
    override val viewModel: ActivityListStayViewModel by viewModel()
    /**
     * The analytics handler is resolved lazily by Koin on first use.
     */
    private val eventSender: AnalyticsEventHandler by inject()

    @Composable
    override fun FragmentContent() {
        val viewState by viewModel.state.collectAsStateWithLifecycle()
        val events = viewModel.events
        // The collector is started once per composition entry and is cancelled with the effect
        // scope when the content leaves composition, so events emitted while it is off screen are
        // not handled here.
        LaunchedEffect(Unit) {
            // The when covers every ActivityListStateType case; adding a case forces a new branch
            // here.
            events.onEach { event ->
                when (event) {
                    ActivityListStateType.NavigateHome -> navigateHome()
                    // Pops the back stack, or closes the host activity when nothing is left to pop
                    ActivityListStateType.Close -> {
                        if (!findNavController().popBackStack()) activity?.finish()
                    }
                    ActivityListStateType.NavigateBack -> navigateBack()
                    ActivityListStateType.NavigateToActivityList -> navigateToActivityList()
                    ActivityListStateType.NavigateToBooking -> navigateToBooking()
                    ActivityListStateType.NavigateToSearch -> navigateToSearch()
                    ActivityListStateType.Finish -> finishActivity()
                    ActivityListStateType.NavigateToOptions -> navigateToOptions()
                    ActivityListStateType.NavigateToMap -> navigateToMap()
                }
            }.launchIn(this)
        }
        // All derived states are rebuilt from the same snapshot on each recomposition, so the
        // tabs, sheet, list, map and carousel always reflect one consistent state.
        val melveToState = viewState.toTabsState()
        val bottomSheetState = viewState.toBottomSheetState()
        val activityListState = viewState.toActivityListState()
        val mapContentState = viewState.toMapContentState()
        val carouselContentState = viewState.toCarouselContentState()
        val listContentState = viewState.toListContentState()
        // Keyed on Unit, so the screen-view event is sent once when this content enters
        // composition, not on every recomposition caused by a new state.
        LaunchedEffect(Unit) { eventSender.sendEvent(ActivitiesListScreenView()) }
        // Keyed on showSheet, so the promo event fires each time the sheet flips from hidden to
        // shown; hiding it restarts the effect but sends nothing.
        LaunchedEffect(melveToState.showSheet) { if (melveToState.showSheet) eventSender.sendEvent(PromoBannerScreenView()) }
        ActivityListStay(
            selectedTab = viewState.selectedTab,
            tabs = viewState.tabs,
            loggedOutDialog = viewState.isSessionExpired,
            showTabs = viewState.showTabs,
            onTabSelected = viewModel::onTabSelected,
            onSessionExpiredClicked = viewModel::onSessionExpiredClicked,
            activitiesListState = activityListState,
            melveToState = melveToState,
            activityListBottomSheetState = bottomSheetState,
            activitiesListStateMap = mapContentState,
            activityListCarouselState = carouselContentState,
            activitiesListTabBodyState = listContentState,
        )
    }

    /**
     * Maps the stay state to the toolbar state; hasFavourites is passed through as hasFavorites.
     */
    private fun ActivityListStayState.toActivityListState() =
        ActivityListState.StayState(
            isLoading = isActivitiesLoading,
            location = location,
            locationDefault = locationDefault,
            date = date,
            dateDefault = dateDefault,
            hasFavorites = hasFavourites,
            isFavouritesEnabled = isFavouritesEnabled,
            onBackClicked = viewModel::onBackButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onFavoritesClicked = viewModel::onFavoritesClicked,
            onOptionButtonClicked = viewModel::onOptionButtonClicked
        )

    /**
     * Builds the list body from extraNightActivities; only the items differ from the map and
     * carousel states, so a change to shared fields must be made in all three builders.
     */
    private fun ActivityListStayState.toListContentState() =
        ActivityListContentState.Stay(
            items = extraNightActivities,
            isLoading = isActivitiesLoading,
            isFavouritesEnabled = isFavouritesEnabled,
            shouldScrollToTop = shouldScrollToTop,
            filtersSelectedCount = filtersSelectedCount,
            headerState = toHeaderState(),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onElementClicked = viewModel::onActivityClicked,
            onFavoriteClicked = viewModel::onActivityFavoriteClicked,
            onViewMoreClicked = viewModel::onViewMoreClicked,
            onBannerActionClicked = viewModel::onBannerActionClicked,
            onBannerDismissClicked = viewModel::onBannerDismissClicked,
            onScrollBottomReached = viewModel::onScrollBottomReached,
            onRefineSearchBannerActionClicked = viewModel::onRefineSearchBannerActionClicked,
            onRefineSearchBannerDismissClicked = viewModel::onRefineSearchBannerDismissClicked
        )


    /**
     * Despite the name, this builds the extra-nights sheet data; its showSheet flag also drives
     * the promo analytics effect.
     */
    private fun ActivityListStayState.toTabsState() =
        ActivityListMelveToBottomSheetData(
            showSheet = showExtraNightSheet,
            onDismissed = viewModel::onExtraNightSheetBannerDismissed,
            onActionClicked = viewModel::onExtraNightSheetBannerActionClicked
        )

    /**
     * The map view shows includedActivities, while the list shows extraNightActivities and the
     * carousel plusActivities; all three share the same loading flag, header, filter count and
     * callbacks.
     */
    private fun ActivityListStayState.toMapContentState() =
        ActivityListContentState.Stay(
            items = includedActivities,
            isLoading = isActivitiesLoading,
            isFavouritesEnabled = isFavouritesEnabled,
            shouldScrollToTop = shouldScrollToTop,
            filtersSelectedCount = filtersSelectedCount,
            headerState = toHeaderState(),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onElementClicked = viewModel::onActivityClicked,
            onFavoriteClicked = viewModel::onActivityFavoriteClicked,
            onViewMoreClicked = viewModel::onViewMoreClicked,
            onBannerActionClicked = viewModel::onBannerActionClicked,
            onBannerDismissClicked = viewModel::onBannerDismissClicked,
            onScrollBottomReached = viewModel::onScrollBottomReached,
            onRefineSearchBannerActionClicked = viewModel::onRefineSearchBannerActionClicked,
            onRefineSearchBannerDismissClicked = viewModel::onRefineSearchBannerDismissClicked
        )

    private fun ActivityListStayState.toCarouselContentState() =
        ActivityListContentState.Stay(
            items = plusActivities,
            isLoading = isActivitiesLoading,
            isFavouritesEnabled = isFavouritesEnabled,
            shouldScrollToTop = shouldScrollToTop,
            filtersSelectedCount = filtersSelectedCount,
            headerState = toHeaderState(),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onElementClicked = viewModel::onActivityClicked,
            onFavoriteClicked = viewModel::onActivityFavoriteClicked,
            onViewMoreClicked = viewModel::onViewMoreClicked,
            onBannerActionClicked = viewModel::onBannerActionClicked,
            onBannerDismissClicked = viewModel::onBannerDismissClicked,
            onScrollBottomReached = viewModel::onScrollBottomReached,
            onRefineSearchBannerActionClicked = viewModel::onRefineSearchBannerActionClicked,
            onRefineSearchBannerDismissClicked = viewModel::onRefineSearchBannerDismissClicked
        )

    /**
     * The header carries the no-result texts, and its button reuses the refine-search handler, so
     * tapping it opens the same flow as the toolbar refine action.
     */
    private fun ActivityListStayState.toHeaderState() =
        ActivityListHeaderState(
            title = noResultTitle,
            message = noResultMessage,
            buttonText = noResultButtonText,
            onButtonClicked = viewModel::onRefineSearchClicked,
        )

    /**
     * The refine sheet takes its defaults from the main locationDefault and dateDefault, while its
     * current values come from the separate refineLocation and refineDate.
     */
    private fun ActivityListStayState.toBottomSheetState() =
        ActivityListBottomSheetState.CompleteState(
            isVisible = showRefineSearch,
            refineLocation = refineLocation,
            refineLocationDefault = locationDefault,
            refineDate = refineDate,
            refineDateDefault = dateDefault,
            onLocationChanged = viewModel::onRefineSearchLocationClicked,
            onDateChanged = viewModel::onRefineSearchDateClicked,
            onShowResultsClicked = viewModel::onRefineSearchShowResultClicked,
            onDismiss = viewModel::onRefineSearchDismissClicked,
        )

    private fun navigateHome() {
        findNavController().navigate(StayListFragmentDirections.toHome())
    }

    private fun navigateBack() {
        // Goes back through a navigation action rather than popBackStack, unlike the Close event.
        findNavController().navigate(StayListFragmentDirections.toBack())
    }

    private fun navigateToActivityList() {
        // Opens the activity list with ActivityType.List as its argument.
        findNavController().navigate(StayListFragmentDirections.toActivityList(ActivityType.List))
    }

    private fun navigateToBooking() {
        findNavController().navigate(StayListFragmentDirections.toBooking())
    }

    private fun navigateToSearch() {
        findNavController().navigate(StayListFragmentDirections.toSearch())
    }

    private fun navigateToMap() {
        findNavController().navigate(StayListFragmentDirections.toMap())
    }

    private fun navigateToOptions() {
        findNavController().navigate(StayListFragmentDirections.toOptions())
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun finishActivity() {
        activity?.finish()
    }
}
