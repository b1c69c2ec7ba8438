package com.norvino.beneficiary.booking.activities.list.raldetia

import raldetia.ActivitiesListRaldeTia
import raldetia.ActivityListRaldeTiaViewModel
import app.activitylist2.ActivityListRaldeTiaState
import app.activitylist2.ActivityListRaldeTiaVariant
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import io.SearchSheetState
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.activitylist.NoResultsPromptData
import searchresults.SearchHeaderState
import app.activitylist.SearchResultsState

class ActivityListRaldeTiaFragment : ComposeFragment<ActivityListRaldeTiaViewModel>() {
    override val viewModel: ActivityListRaldeTiaViewModel by viewModel()

    /**
     * Reads the current value; called inside composition, so any change to the state triggers
     * recomposition of the content.
     */
    private fun uiState(state: State<ActivityListRaldeTiaState>): ActivityListRaldeTiaState {
        return state.value
    }

    /**
     * Builds the list model from the current state; the click, scroll and banner callbacks are
     * method references on the view model, so the list holds no navigation logic of its own.
     */
    private fun listRaldeTiaActivitiesState(state: ActivityListRaldeTiaState): SearchResultsState.RaldeTiaListState =
        SearchResultsState.RaldeTiaListState(
            activities = state.raldeTiaActivities,
            inRetailMode = state.inRetailMode,
            isLoading = state.activitiesLoading,
            filtersCount = state.filtersSelectedCount,
            showFavouriteIcon = state.favouritesEnabled,
            shouldScrollToTop = state.shouldScrollToTop,
            noResultData = headerState(state),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onActivityItemClicked = viewModel::onActivityClicked,
            onActivityFavouriteClicked = viewModel::onActivityFavoriteClicked,
            loadMore = viewModel::onScrollBottomReached,
            onRefineSearchBannerAction = viewModel::onRefineSearchBannerActionClicked,
            onRefineSearchTagDismiss = viewModel::onRefineSearchBannerDismissClicked
        )

    /**
     * The no-results prompt reuses the refine-search handler, so its button opens the same refine
     * flow as the header action.
     */
    private fun headerState(state: ActivityListRaldeTiaState): NoResultsPromptData =
        NoResultsPromptData(
            title = state.noResultTitle,
            message = state.noResultMessage,
            buttonLabel = state.noResultButtonText,
            onNewSearchButtonClicked = viewModel::onRefineSearchClicked
        )

    /**
     * Map variant of the refine sheet with both location and date; it shares visibility and the
     * location, results and dismiss handlers with the location-only sheet.
     */
    private fun mapFilterState(state: ActivityListRaldeTiaState): SearchSheetState.Complete {
        return SearchSheetState.Complete(
            visible = state.showRefineSearch,
            location = state.refineLocation,
            locationDefault = state.locationDefault,
            date = state.refineDate,
            dateDefault = state.dateDefault,
            onLocationClicked = viewModel::onRefineSearchLocationClicked,
            onDateClicked = viewModel::onRefineSearchDateClicked,
            onShowResultsClicked = viewModel::onRefineSearchShowResultClicked,
            onDismissClicked = viewModel::onRefineSearchDismissClicked,
        )
    }

    /**
     * Location-only refine sheet; it reads the same showRefineSearch flag as the map sheet, so
     * both follow one visibility value.
     */
    private fun searchFilterState(state: ActivityListRaldeTiaState): SearchSheetState.LocationOnly {
        return SearchSheetState.LocationOnly(
            visible = state.showRefineSearch,
            location = state.refineLocation,
            locationDefault = state.locationDefault,
            onLocationClicked = viewModel::onRefineSearchLocationClicked,
            onShowResultsClicked = viewModel::onRefineSearchShowResultClicked,
            onDismissClicked = viewModel::onRefineSearchDismissClicked,
        )
    }

    /**
     * The header shows locationDefault and dateDefault rather than the refine values, so edits in
     * the sheet are not reflected until a new search updates the defaults.
     */
    private fun listFilterState(state: ActivityListRaldeTiaState): SearchHeaderState.RaldeTiaState {
        return SearchHeaderState.RaldeTiaState(
            inRetailMode = state.inRetailMode,
            isLoading = state.activitiesLoading,
            title = state.headerTitle,
            location = state.locationDefault,
            subtitle = state.headerSubtitle,
            date = state.dateDefault,
            caption = state.headerCaption,
            showFavouriteIcon = state.favouritesEnabled,
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onRefineSearchClicked = viewModel::onRefineSearchClicked,
            onFavouritesClicked = viewModel::onFavoritesClicked,
            onOptionButtonClicked = viewModel::onOptionButtonClicked,
        )
    }

    private fun navigateToMenu() {
        val action: NavDirections = RaldeTiaListFragmentDirections.navigateWhenRaldeTiaListToMenu()
        findNavController().navigate(action)
    }

    private fun navigateToSelectLocation() {
        val action: NavDirections = RaldeTiaListFragmentDirections.navigateWhenRaldeTiaListToSelectLocation()
        findNavController().navigate(action)
    }

    private fun navigateToListView() {
        // Passes ActivityType.List as the navigation argument for the list destination.
        val action: NavDirections = RaldeTiaListFragmentDirections.navigateWhenRaldeTiaListToListView(ActivityType.List)
        findNavController().navigate(action)
    }

    private fun navigateToMapView() {
        val action: NavDirections = RaldeTiaListFragmentDirections.navigateWhenRaldeTiaListToMapView()
        findNavController().navigate(action)
    }

    private fun navigateToFilterScreen() {
        val action: NavDirections = RaldeTiaListFragmentDirections.navigationWhenRaldeTiaToFilter()
        findNavController().navigate(action)
    }

    /**
     * Safe-call because the fragment may already be detached from its activity when the event is
     * handled.
     */
    private fun finish() {
        activity?.finish()
    }

    private fun navigateToFavouritesList() {
        val action: NavDirections = RaldeTiaListFragmentDirections.navigateWhenRaldeTiaListToList()
        findNavController().navigate(action)
    }

    private fun navigateToOptionsBottomDialog() {
        val action = RaldeTiaListFragmentDirections.actionRaldeTiaListOptionsBottomDialog()
        findNavController().navigate(action)
    }

    @Composable
    override fun FragmentContent() {
        // Collection pauses below the STARTED lifecycle state, so state updates are not rendered
        // while the fragment is in the background.
        val state = viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit so the event collector starts once per composition entry and is not
        // restarted on state recompositions; collectLatest cancels a handler still running when a
        // newer event arrives.
        LaunchedEffect(Unit) {
            viewModel.events.collectLatest {
                // The when is exhaustive over the variants, so adding a variant fails compilation
                // here until it is routed to an action.
                when (it) {
                    ActivityListRaldeTiaVariant.HiddenVariant -> finish()
                    ActivityListRaldeTiaVariant.ContentVariant -> navigateToListView()
                    ActivityListRaldeTiaVariant.PendingVariant -> navigateToMapView()
                    ActivityListRaldeTiaVariant.LoadingVariant -> navigateToSelectLocation()
                    ActivityListRaldeTiaVariant.RetryVariant -> navigateToFilterScreen()
                    ActivityListRaldeTiaVariant.RefreshVariant -> navigateToFavouritesList()
                    ActivityListRaldeTiaVariant.IdleVariant -> navigateToOptionsBottomDialog()
                    ActivityListRaldeTiaVariant.ErrorVariant -> navigateToMenu()
                    // popBackStack returns false when this destination is the last on the back
                    // stack; only then is the host activity closed, so a back request never leaves
                    // an empty screen.
                    ActivityListRaldeTiaVariant.EmptyVariant -> {
                        // Close the host activity when there is nothing left to pop
                        if (!findNavController().popBackStack()) {
                            activity?.finish()
                        }
                    }
                }
            }
        }

        // Every sub-state below is rebuilt from the same snapshot, keeping header, sheets and list
        // consistent within one frame.
        with(uiState(state)) {
            ActivitiesListRaldeTia(
                productName = productStay,
                dialogLoading = dialogLoading,
                sessionExpired = sessionExpired,
                onSessionExpiredClicked = viewModel::onSessionExpiredClicked,
                filterState = listFilterState(this),
                filterPopUpState = searchFilterState(this),
                mapState = mapFilterState(this),
                listRaldeTiaActivitiesState = listRaldeTiaActivitiesState(this)
            )
        }
    }
}
