/*
 * Shows a stay activity list screen as tabs over a swipeable pager, with a top bar, a
 * refine-search sheet, a bottom sheet and loading and session-expired dialogs layered above it.
 * The selected tab belongs to the caller: the pager scrolls when `selectedTab` changes, and swipes
 * are reported back through `onSelectedTabChanged`, so the two stay in step without looping. Each
 * tab's page gets its own `Stay` view state. Below the screen are fixed default values for its
 * inputs, built with no-op callbacks and empty fields.
 */
package app.booking.stay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlin.collections.emptyList
import activityitems.ActivityListContent
import activities.list.items.SessionExpiredDialog
import io.SearchSheetState.Complete as CompleteState
import io.RefineSearchSheet
import theme.Colors
import app.tabs.ActivityListMelveToBottomSheetData
import app.tabs.ActivityListStayTab
import app.activitylist.SearchResultsState.Stay as StayState
import app.activitylist.SearchResultsState2.Stay
import app.booking.stay.MelveToBottomSheet
import app.place.Location as Location2
import app.place.Price2
import app.activity.model.Partner as Partner2
import activity.model.Activity2.ListActivity
import app.compose.composables.LoadingDialog

/**
 * Stateless apart from the remembered pager state; every visible value and every callback comes in
 * as a parameter.
 */
@Composable
fun ActivityListStay(
    selectedTab: ActivityListStayTab,
    tabs: ImmutableList<ActivityListStayTab>,
    isLoading: Boolean,
    isSessionExpired: Boolean,
    onSessionExpiredClicked: () -> Unit,
    onSelectedTabChanged: (ActivityListStayTab) -> Unit,
    topAppBarData: StayState,
    bottomSheetData: ActivityListMelveToBottomSheetData,
    refineSearchSheetData: CompleteState,
    allContentData: Stay,
    plusContentData: Stay,
    melveToContentData: Stay
) {
    // Outer surface background wrapper
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Colors.secondaryBackground
    ) { // Root content box layering
        // Children of this Box are drawn in declaration order, so the sheets and dialogs declared
        // after the Scaffold appear on top of it.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    ActivityListStayTopBar(
                        topAppBarData,
                        selectedTab,
                        tabs,
                        onSelectedTabChanged
                    )
                },
                content = { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {
                        // Pager state configuration
                        val pagerState = rememberPagerState(initialPage = tabs.indexOf(selectedTab)) { tabs.size }

                        // Scroll the pager to the selected tab
                        LaunchedEffect(selectedTab) {
                            // Re-runs whenever `selectedTab` changes. The comparison skips the
                            // animation when the pager is already on that page, which is the case
                            // when the change came from a swipe.
                            val selectedIndex = tabs.indexOf(selectedTab)
                            if (selectedIndex != pagerState.currentPage) {
                                pagerState.animateScrollToPage(selectedIndex)
                            }
                        }

                        // Report pager page changes as tab selection
                        LaunchedEffect(pagerState.currentPage) {
                            // This guard stops a loop. For example, with `selectedTab` at index 0,
                            // a swipe to page 1 calls `onSelectedTabChanged(tabs[1])`. The caller
                            // then passes `tabs[1]` back, and the first effect finds index 1 equal
                            // to `currentPage` and does not scroll.
                            if (tabs.indexOf(selectedTab) != pagerState.currentPage) {
                                val currentPageTab = tabs[pagerState.currentPage]
                                onSelectedTabChanged(currentPageTab)
                            }
                        }

                        // Page count comes from `tabs.size`. The starting page is taken from
                        // `selectedTab` only when the pager state is first remembered.
                        HorizontalPager(
                            state = pagerState
                        ) { page ->
                            val tab = tabs[page]
                            // The page index picks the tab, and the tab picks which of the three
                            // content states is shown.
                            when (tab) {
                                ActivityListStayTab.All -> {
                                    ActivityListContent(
                                        viewState = allContentData
                                    )
                                }
                                ActivityListStayTab.Plus -> {
                                    ActivityListContent(
                                        viewState = plusContentData
                                    )
                                }
                                ActivityListStayTab.MelveTo -> {
                                    ActivityListContent(
                                        viewState = melveToContentData
                                    )
                                }
                            }
                        }
                    }
                }
            )
            // Declared after the Scaffold so the sheet overlays the list. Whether it is visible is
            // decided by the passed data.
            RefineSearchSheet(
                data = refineSearchSheetData
            )
            // Visibility and both callbacks are taken directly from `bottomSheetData`.
            MelveToBottomSheet(
                showSheet = bottomSheetData.showSheet,
                onSheetDismissed = bottomSheetData.onDismissed,
                onShowMelveToButtonClicked = bottomSheetData.onShowMelveToButtonClicked
            )
            // The loading dialog is hidden while the session is expired, so both dialogs never
            // appear together.
            if(isLoading && !isSessionExpired) {
                LoadingDialog()
            }
            // Declared last, so it draws above everything else in the Box.
            if(isSessionExpired) SessionExpiredDialog(
                onConfirmation = onSessionExpiredClicked,
            )
        }
    }
}

/**
 * Sample top bar state. Every button callback does nothing and favourites are reported as absent.
 */
private val defaultTopAppBarData = StayState(
    isLoading = false,
    location = "Paris",
    locationDefault = 0,
    date = "24 December",
    dateDefault = null,
    hasFavourites = false,
    isFavouritesEnabled = true,
    onBackButtonClicked = {},
    onRefineSearchButtonClicked = {},
    onFavoritesButtonClicked = {},
    onOptionsButtonClicked = {},
)

/**
 * Sample refine-search state with the sheet hidden and no-op input and action callbacks.
 */
private val defaultRefineSearchSheetData = CompleteState(
    showSheet = false,
    location = "Anywhere",
    locationDefault = 2884,
    date = "Any Date",
    dateDefault = null,
    onLocationInputClicked = {},
    onDateInputClicked = {},
    onShowResultsButtonClicked = {},
    onCloseButtonClicked = {}
)

/**
 * Sheet hidden, with no-op dismiss and button callbacks.
 */
private val defaultBottomSheetData = ActivityListMelveToBottomSheetData(
    showSheet = false,
    onDismissed = {},
    onShowMelveToButtonClicked = {}
)

/**
 * Positional construction, so each argument's meaning depends on its place in the `ListActivity`
 * constructor. The fields are filled with empty strings, nulls, empty lists, zero counts, false
 * flags and default or zero `Price2` values. The nested `Partner2` and `Location2` are filled the
 * same way.
 */
private val defaultBookingState = ListActivity(
    "",
    "",
    "",
    emptyList(),
    null,
    Partner2(null, "", Location2("", "", null, null, null), null, emptyList(), emptyList(), null, null, null, ""),
    "",
    emptyList(),
    null,
    null,
    null,
    Price2(),
    null,
    null,
    null,
    false,
    "",
    null,
    null,
    "",
    Price2(BigDecimal.ZERO, ""),
    null,
    null,
    null,
    "",
    null,
    0,
    0,
    null,
    Price2(),
    Price2(),
    false,
    false
)
