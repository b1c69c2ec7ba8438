/*
 * Lays out the RaldeTia activity search results screen: a Scaffold with a refine-search top bar
 * over the results list, plus a refine-search sheet and a loading or session-expired dialog
 * emitted after it so they sit above it. All state and callbacks arrive as parameters, and the
 * composable only maps them onto child composables. The top bar takes its fields and callbacks
 * from topBarData, but its enabled flag follows the separate isLoading parameter.
 */
package raldetia

import activityitems.ActivityListContent
import activities.list.items.SessionExpiredDialog
import app.activitylist.SearchResultsState
import app.activitylist.SearchResultsState2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.composables.LoadingDialog
import io.RefineSearchSheet
import io.SearchSheetState
import activities.topbar.ActivitiesListAndMapTopBar
import activities.topbar.RefineSearchTopBarData

/**
 * Both sheet states must be supplied even though only one is shown, because
 * useRefineSearchComplete picks which one reaches RefineSearchSheet. When isLoading and
 * showSessionExpiredDialog are both true, only the session-expired dialog appears and the loading
 * dialog is suppressed.
 */
@Composable
fun ActivitiesListRaldeTia(
    useRefineSearchComplete: Boolean,
    isLoading: Boolean,
    showSessionExpiredDialog: Boolean,
    onSessionExpiredClicked: () -> Unit,
    topBarData: SearchResultsState.RaldeTia,
    refineSearchLocationData: SearchSheetState.LocationOnly,
    refineSearchCompleteData: SearchSheetState.Complete,
    data: SearchResultsState2.RaldeTia
) = Surface(
    content = {
        Scaffold(
            topBar = {
                with(topBarData) {
                    // Inside with(topBarData), bare names resolve to that state's fields. A null
                    // location becomes an empty string, and isEnabled negates the isLoading
                    // parameter rather than the topBarData field of the same name.
                    ActivitiesListAndMapTopBar(
                        RefineSearchTopBarData(
                            isInRetailMode = isInRetailMode,
                            isEnabled = !isLoading,
                            location = location.orEmpty(),
                            locationLabel = locationDefault,
                            date = date,
                            dateLabel = dateDefault,
                            hasFavourites = hasFavourites,
                            isFavouritesEnabled = isFavouritesEnabled
                        ),
                        onBackButtonClicked,
                        onRefineSearchButtonClicked,
                        onFavoritesButtonClicked,
                        onOptionsButtonClicked
                    )
                }
            },
            content = {
                Box(
                    modifier = Modifier.padding(it),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Box applies the Scaffold's inner padding so the list starts below the
                    // top bar instead of under it.
                    ActivityListContent(data)
                }
            }
        )
        RefineSearchSheet(if (useRefineSearchComplete) refineSearchCompleteData else refineSearchLocationData)
        if (isLoading && !showSessionExpiredDialog)
            LoadingDialog()

        if (showSessionExpiredDialog)
            SessionExpiredDialog(onSessionExpiredClicked)
    }
)

/**
 * Fixed sample top-bar state with no date set and no-op callbacks.
 */
private val previewTopBarData = SearchResultsState.RaldeTia(
    isInRetailMode = false,
    isLoading = false,
    location = "Paris",
    locationDefault = 1414,
    date = null,
    dateDefault = null,
    hasFavourites = false,
    isFavouritesEnabled = true,
    onBackButtonClicked = { },
    onRefineSearchButtonClicked = { },
    onFavoritesButtonClicked = { },
    onOptionsButtonClicked = { }
)

/**
 * Sample location-only sheet state, hidden, with no-op callbacks.
 */
private val previewRefineSearchLocation = SearchSheetState.LocationOnly(
    showSheet = false,
    location = "Anywhere",
    locationDefault = 51413,
    onLocationInputClicked = { },
    onShowResultsButtonClicked = { },
    onCloseButtonClicked = { }
)

/**
 * Sample complete sheet state, hidden, with no date chosen and no-op callbacks.
 */
private val previewRefineSearchComplete = SearchSheetState.Complete(
    showSheet = false,
    location = "Anywhere",
    locationDefault = 51413,
    date = null,
    dateDefault = null,
    onLocationInputClicked = { },
    onDateInputClicked = { },
    onShowResultsButtonClicked = { },
    onCloseButtonClicked = { }
)
