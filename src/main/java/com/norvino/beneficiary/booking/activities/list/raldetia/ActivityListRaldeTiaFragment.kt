/*
 * Renders a Compose list of activities by mapping one view model state object into four display
 * models: a top bar, two refine-search sheets and the result list. Each model carries view model
 * method references as its callbacks. State flows in through a lifecycle-aware collection and is
 * re-read on every recomposition. One-shot events arrive on a separate flow, collected in a
 * launched effect, and each one either navigates, pops the back stack or finishes the host
 * activity. The builder methods only map fields and hold no state of their own.
 */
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
import app.activitylist.SearchResultsState2
import app.activitylist.SearchResultsState

class ActivityListRaldeTiaFragment : ComposeFragment<ActivityListRaldeTiaViewModel>() {
    /**
     * Resolved lazily through Koin's viewModel delegate and scoped to this fragment, so every
     * recomposition and event handler works against the same instance.
     */
    override val viewModel: ActivityListRaldeTiaViewModel by viewModel()

    /**
     * Reading value inside composition subscribes the caller, so the content recomposes whenever a
     * new state is emitted.
     */
    private fun uiState(state: State<ActivityListRaldeTiaState>): ActivityListRaldeTiaState {
        return state.value
    }

    /**
     * Three entry points share onRefineSearchClicked: the header action, the banner action and the
     * no-results prompt built by headerState.
     */
    private fun listRaldeTiaActivitiesState(state: ActivityListRaldeTiaState): SearchResultsState2.RaldeTia =
        SearchResultsState2.RaldeTia(
            items = state.raldeTiaActivities,
            isInRetailMode = state.isInRetailMode,
            isLoading = state.isActivitiesLoading,
            filtersSelectedCount = state.filtersSelectedCount,
            isFavouritesEnabled = state.isFavouritesEnabled,
            shouldScrollToTop = state.shouldScrollToTop,
            noResultsPromptData = headerState(state),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchButtonClicked = viewModel::onRefineSearchClicked,
            onActivityClicked = viewModel::onActivityClicked,
            onActivityFavoriteClicked = viewModel::onActivityFavoriteClicked,
            onScrollBottomReached = viewModel::onLoadMore,
            // The banner's action opens the refine-search sheet, as the header action does.
            onRefineSearchBannerActionClicked = viewModel::onRefineSearchClicked,
            onRefineSearchBannerDismissClicked = { bannerId, duration ->
                if (bannerId != null && duration != null) {
                    // The dismiss is forwarded only when both values are present; a call such as
                    // (id, null) is dropped without reaching the view model.
                    viewModel.onRefineSearchBannerDismissClicked(bannerId, duration)
                }
            }
        )

    /**
     * The prompt's button opens refine search through the same handler as the header and banner
     * actions.
     */
    private fun headerState(state: ActivityListRaldeTiaState): NoResultsPromptData =
        NoResultsPromptData(
            title = state.noResultTitle,
            message = state.noResultMessage,
            buttonText = state.noResultButtonText,
            onButtonClicked = viewModel::onRefineSearchClicked
        )

    /**
     * Refine sheet with both location and date; it shares visibility and the location, results
     * and dismiss handlers with the location-only sheet.
     */
    private fun mapFilterState(state: ActivityListRaldeTiaState): SearchSheetState.Complete {
        // This sheet reads refineLocation and refineDate, while the top bar reads location and
        // date, so the sheet's values and the header's values live in separate state fields.
        return SearchSheetState.Complete(
            showSheet = state.showRefineSearch,
            location = state.refineLocation,
            locationDefault = state.locationDefault,
            date = state.refineDate,
            dateDefault = state.dateDefault,
            onLocationInputClicked = viewModel::onRefineSearchLocationClicked,
            onDateInputClicked = viewModel::onRefineSearchDateClicked,
            onShowResultsButtonClicked = viewModel::onRefineSearchShowResultClicked,
            onCloseButtonClicked = viewModel::onRefineSearchDismissClicked,
        )
    }

    /**
     * Location-only refine sheet; it reads the same showRefineSearch flag as the complete sheet, so
     * both follow one visibility value.
     */
    private fun searchFilterState(state: ActivityListRaldeTiaState): SearchSheetState.LocationOnly {
        // Both sheet models are built on every recomposition, whichever one is finally shown.
        return SearchSheetState.LocationOnly(
            showSheet = state.showRefineSearch,
            location = state.refineLocation,
            locationDefault = state.locationDefault,
            onLocationInputClicked = viewModel::onRefineSearchLocationClicked,
            onShowResultsButtonClicked = viewModel::onRefineSearchShowResultClicked,
            onCloseButtonClicked = viewModel::onRefineSearchDismissClicked,
        )
    }

    /**
     * The header shows the searched location and dates with their default labels.
     */
    private fun listFilterState(state: ActivityListRaldeTiaState): SearchResultsState.RaldeTia {
        // Reads the location and date fields, not their refine counterparts used by the sheets.
        return SearchResultsState.RaldeTia(
            isInRetailMode = state.isInRetailMode,
            isLoading = state.isActivitiesLoading,
            location = state.location,
            locationDefault = state.locationDefault,
            date = state.date,
            dateDefault = state.dateDefault,
            hasFavourites = state.hasFavourites,
            isFavouritesEnabled = state.isFavouritesEnabled,
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onRefineSearchButtonClicked = viewModel::onRefineSearchClicked,
            onFavoritesButtonClicked = viewModel::onFavoritesClicked,
            onOptionsButtonClicked = viewModel::onOptionButtonClicked,
        )
    }

    private fun navigate(action: NavDirections) {
        // Navigation component throws IllegalArgumentException when the action is unknown from the
        // current destination.
        findNavController().navigate(action)
    }

    private fun finish() {
        // When the fragment is detached, activity is null and this does nothing.
        activity?.finish()
    }

    @Composable
    override fun FragmentContent() {
        // Collection runs only while the lifecycle is at least STARTED, so state emitted in the
        // background is picked up on return.
        val state = viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit, the effect starts once when this content enters composition and is
        // cancelled when it leaves; recompositions do not restart the collection.
        LaunchedEffect(Unit) {
            // collectLatest cancels a handler still running when the next event arrives; the
            // handlers here finish synchronously, so each event is handled in full.
            viewModel.events.collectLatest {
                when (it) {
                    // Each variant is the one ActivityListRaldeTiaViewModel emits for the action
                    // named in the comment.
                    // session expired
                    ActivityListRaldeTiaVariant.HiddenVariant -> finish()
                    // filter button
                    ActivityListRaldeTiaVariant.ContentVariant -> navigate(RaldeTiaListFragmentDirections.toFilterBooking(ActivityType.List))
                    // refine-search date
                    ActivityListRaldeTiaVariant.PendingVariant -> navigate(RaldeTiaListFragmentDirections.toBrasaRex())
                    // activity clicked (saved and reported)
                    ActivityListRaldeTiaVariant.LoadingVariant -> navigate(RaldeTiaListFragmentDirections.toActivityDetails())
                    // refine-search location
                    ActivityListRaldeTiaVariant.RetryVariant -> navigate(RaldeTiaListFragmentDirections.toCymeTec())
                    // options button
                    ActivityListRaldeTiaVariant.RefreshVariant -> navigate(RaldeTiaListFragmentDirections.toTaltaRa())
                    // map button
                    ActivityListRaldeTiaVariant.IdleVariant -> navigate(RaldeTiaListFragmentDirections.toMap())
                    // favourites button
                    ActivityListRaldeTiaVariant.ErrorVariant -> navigate(RaldeTiaListFragmentDirections.toFavoriteActivities())
                    // popBackStack returns false when there was no entry to pop.
                    ActivityListRaldeTiaVariant.EmptyVariant -> {
                        // Close the host activity when there is nothing left to pop
                        if (!findNavController().popBackStack()) {
                            activity?.finish()
                        }
                    }
                }
            }
        }

        // The state becomes the receiver, so its fields are read unqualified and each builder is
        // passed this same snapshot.
        with(uiState(state)) {
            // isProductStay is passed as useRefineSearchComplete alongside both sheet models, so
            // the list composable receives everything it needs for either sheet.
            ActivitiesListRaldeTia(
                useRefineSearchComplete = isProductStay,
                isLoading = isDialogLoading,
                showSessionExpiredDialog = isSessionExpired,
                onSessionExpiredClicked = viewModel::onSessionExpiredClicked,
                topBarData = listFilterState(this),
                refineSearchLocationData = searchFilterState(this),
                refineSearchCompleteData = mapFilterState(this),
                data = listRaldeTiaActivitiesState(this)
            )
        }
    }
}
