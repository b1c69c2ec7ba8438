/*
 * Shows the stay activity list as a Compose screen driven by ActivityListStayViewModel. The view
 * model's state flow is collected into one snapshot, and the private extension functions turn that
 * snapshot into the models for the top bar, the two bottom sheets and the three tab bodies. Each
 * model carries view model method references as its callbacks. One-shot events from the view model
 * come back through a separate flow and become navigation or activity finishing. Analytics events
 * are sent from effects tied to the composition and to the sheet visibility flag.
 */
package com.norvino.beneficiary.booking.activities.list.stay

import app.analytics3.AnalyticsEventHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavDirections
import app.activitylist.NoResultsPromptData
import app.activitylist.SearchResultsState
import app.activitylist.SearchResultsState2
import io.SearchSheetState
import app.tabs.ActivityListMelveToBottomSheetData
import com.norvino.beneficiary.core.lifecycle.fragment.ComposeFragment
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import app.booking.stay.ActivityListStay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics2.ActivitiesListScreenView
import analytics2.PromoBannerScreenView
import app.activities.ActivityListStateType
import app.activities.ActivityListStayState
import app.stay.ActivityListStayViewModel

/**
 * Owns no screen state of its own: every value shown comes from viewModel.state, and every user
 * action is forwarded to the view model.
 */
class ActivityListStayFragment : ComposeFragment<ActivityListStayViewModel>() {
    /**
     * Koin supplies the view model lazily, scoped to this fragment, so it survives configuration
     * changes along with its state and events flows.
     */
    override val viewModel: ActivityListStayViewModel by viewModel()
    /**
     * Koin resolves this lazily on the first sendEvent call.
     */
    private val eventSender: AnalyticsEventHandler by inject()

    @Composable
    override fun FragmentContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state value
        // triggers recomposition with a fresh snapshot.
        val viewState by viewModel.state.collectAsStateWithLifecycle()
        val events = viewModel.events
        // Keyed on Unit, so the collector starts once when the content enters composition.
        // launchIn(this) ties it to the effect's scope, which is cancelled when the content leaves
        // composition.
        LaunchedEffect(Unit) {
            events.onEach { event ->
                when (event) {
                    // Every navigation event goes through the navigate helper, so each one depends
                    // on the fragment being hosted by a NavController.
                    ActivityListStateType.OpenActivityDetails -> navigate(StayListFragmentDirections.toActivityDetails())
                    // Pops the back stack, or closes the host activity when nothing is left to pop
                    ActivityListStateType.NavigateBack -> {
                        if (!findNavController().popBackStack()) activity?.finish()
                    }
                    ActivityListStateType.OpenFavorites -> navigate(StayListFragmentDirections.toFavoriteActivities())
                    ActivityListStateType.OpenFilters -> navigate(StayListFragmentDirections.toFilterBooking(ActivityType.List))
                    ActivityListStateType.OpenMap -> navigate(StayListFragmentDirections.toMap())
                    ActivityListStateType.OpenTaltaRa -> navigate(StayListFragmentDirections.toTaltaRa())
                    ActivityListStateType.OpenRefineSearchDate -> navigate(StayListFragmentDirections.toBrasaRex())
                    ActivityListStateType.OpenRefineSearchLocation -> navigate(StayListFragmentDirections.toCymeTec())
                    // Session expiry skips the back stack entirely and finishes the hosting
                    // activity.
                    ActivityListStateType.OpenSessionExpired -> finishActivity()
                }
            }.launchIn(this)
        }
        // All derived states are rebuilt from the same snapshot on each recomposition, so the
        // top bar, sheets and the three tab lists always reflect one consistent state.
        val melveToState = viewState.toMelveToSheetState()
        // Sent each time this content enters composition, for example again after the fragment's
        // view is recreated, and not once per fragment instance.
        LaunchedEffect(Unit) { eventSender.sendEvent(ActivitiesListScreenView()) }
        // The effect restarts whenever showSheet changes but sends only while it is true. A
        // sequence true, false, true therefore sends two promo events, while recompositions that
        // keep it true send none.
        LaunchedEffect(melveToState.showSheet) { if (melveToState.showSheet) eventSender.sendEvent(PromoBannerScreenView()) }
        // The three content arguments come from the same builder and differ only in the list they
        // receive, so any change to the shared flags or callbacks affects all three tabs.
        ActivityListStay(
            selectedTab = viewState.selectedTab,
            tabs = viewState.tabs,
            isLoading = viewState.isDialogLoading,
            isSessionExpired = viewState.isSessionExpired,
            onSessionExpiredClicked = viewModel::onSessionExpiredClicked,
            onSelectedTabChanged = viewModel::selectTab,
            topAppBarData = viewState.toTopBarState(),
            bottomSheetData = melveToState,
            refineSearchSheetData = viewState.toRefineSearchSheetState(),
            allContentData = viewState.toContentState(viewState.includedActivities),
            plusContentData = viewState.toContentState(viewState.plusActivities),
            melveToContentData = viewState.toContentState(viewState.extraNightActivities),
        )
    }

    /**
     * Maps the stay state to the toolbar state.
     */
    private fun ActivityListStayState.toTopBarState() =
        SearchResultsState.Stay(
            isLoading = isActivitiesLoading,
            location = location,
            locationDefault = locationDefault,
            date = date,
            dateDefault = dateDefault,
            hasFavourites = hasFavourites,
            isFavouritesEnabled = isFavouritesEnabled,
            onBackButtonClicked = viewModel::onBackButtonClicked,
            onRefineSearchButtonClicked = viewModel::onResetFiltersClicked,
            onFavoritesButtonClicked = viewModel::onFavoritesClicked,
            onOptionsButtonClicked = viewModel::onOptionButtonClicked
        )

    /**
     * One tab body; the three tabs differ only in their items and share the loading flag, the
     * no-results prompt, the filter count and the callbacks. "Show more" in the All tab loads the
     * next included page, in the other tabs it opens that tab (the view model's onTabSelected).
     */
    private fun ActivityListStayState.toContentState(items: kotlinx.collections.immutable.ImmutableList<app.activitylist.ActivityListItem.MelveToItem>) =
        SearchResultsState2.Stay(
            items = items,
            isLoading = isActivitiesLoading,
            isFavouritesEnabled = isFavouritesEnabled,
            shouldScrollToTop = shouldScrollToTop,
            filtersSelectedCount = filtersSelectedCount,
            noResultsPromptData = toNoResultsState(),
            onMapButtonClicked = viewModel::onMapButtonClicked,
            onFilterButtonClicked = viewModel::onFilterButtonClicked,
            onRefineSearchButtonClicked = viewModel::onResetFiltersClicked,
            onActivityClicked = viewModel::onActivityClicked,
            onActivityFavoriteClicked = viewModel::onActivityFavoriteClicked,
            onViewMoreClicked = viewModel::onTabSelected,
            onBannerActionClicked = viewModel::onItemClicked,
            onBannerDismissClicked = viewModel::onBannerDismissClicked,
            onScrollBottomReached = viewModel::onLoadMoreClicked,
            onRefineSearchBannerActionClicked = viewModel::onResetFiltersClicked,
            onRefineSearchBannerDismissClicked = { bannerId, duration ->
                if (bannerId != null && duration != null) {
                    // The view model call is made only when both values are non-null. A dismissal
                    // missing either one is dropped without notice.
                    viewModel.onRefineSearchBannerDismissClicked(bannerId, duration)
                }
            }
        )

    /**
     * The extra-nights sheet: its action opens the extra-nights tab, dismissing it only hides it
     * (both store the one-year dismissal). Its showSheet flag also drives the promo analytics
     * effect.
     */
    private fun ActivityListStayState.toMelveToSheetState() =
        ActivityListMelveToBottomSheetData(
            showSheet = showExtraNightBanner,
            onDismissed = viewModel::onRetryClicked,
            onShowMelveToButtonClicked = viewModel::onMelveToClicked
        )

    /**
     * The no-results prompt; its button reuses the refine-search handler, so tapping it opens the
     * same flow as the toolbar refine action.
     */
    private fun ActivityListStayState.toNoResultsState() =
        NoResultsPromptData(
            title = noResultTitle,
            message = noResultMessage,
            buttonText = noResultButtonText,
            onButtonClicked = viewModel::onResetFiltersClicked,
        )

    /**
     * The refine sheet shows refineLocation and refineDate, not the location and date used by the
     * top bar, yet it shares the same default values. A change to the refine values therefore does
     * not alter the toolbar until the state sets location and date.
     */
    private fun ActivityListStayState.toRefineSearchSheetState() =
        SearchSheetState.Complete(
            showSheet = showRefineSearch,
            location = refineLocation,
            locationDefault = locationDefault,
            date = refineDate,
            dateDefault = dateDefault,
            onLocationInputClicked = viewModel::onRefineSearchLocationClicked,
            onDateInputClicked = viewModel::onRefineSearchDateClicked,
            onShowResultsButtonClicked = viewModel::onRefineSearchShowResultClicked,
            onCloseButtonClicked = viewModel::onRefineSearchDismissClicked,
        )

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a navigation
     * host. The navigate call fails if the action is not valid from the current destination.
     */
    private fun navigate(action: NavDirections) {
        findNavController().navigate(action)
    }

    /**
     * activity is null once the fragment is detached, and in that case the finish call is skipped.
     */
    private fun finishActivity() {
        activity?.finish()
    }
}
