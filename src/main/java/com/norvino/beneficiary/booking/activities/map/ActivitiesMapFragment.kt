/*
 * Compose fragment that collects five view-model flows and rebuilds the screen from them. The
 * state flow drives one-shot navigation, the progress spinner and the session dialog, while the
 * other flows feed the top bar, the filter button, the sheet and the marker cards. The MapView is
 * created once per composition and is driven through the fragment lifecycle by hand, and every
 * navigation first resets the UI state in the view model.
 */
package com.norvino.beneficiary.booking.activities.map

import activities.list.items.FilterAndListActionButton
import activities.list.items.SessionExpiredDialog
import activities.topbar.ActivitiesListAndMapTopBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.MapView
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulComposeFragment
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import composables2.SelectedMarkerActivitiesComponent
import io.RefineSearchSheet
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Host of the activities map (the "mapsFragment" destination reached with toMap() from the stay
 * and RaldeTia lists): the refine-search top bar, the Google map whose markers and clusters
 * [ActivitiesMapViewModel] manages once the map is ready, the filter/list button, the refine-search
 * sheet and the session-expired prompt. Screen changes asked by the view model through [MapEvent]
 * are turned into navigation here, with [MapFragmentDirections].
 */
internal class ActivitiesMapFragment : StatefulComposeFragment<ActivitiesMapViewModel>() {

    override val viewModel: ActivitiesMapViewModel by viewModel()

    @Composable
    override fun FragmentContent() {
        // One value carries navigation requests, loading flags and the session-expired signal, so
        // only one of them is pending at a time.
        val event by viewModel.state.collectAsStateWithLifecycle()
        val topBarData by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        val sheetState by viewModel.sheetStateFlow.collectAsStateWithLifecycle()
        val markerCardState by viewModel.markerCardStateFlow.collectAsStateWithLifecycle()
        val markersState by viewModel.markersStateFlow.collectAsStateWithLifecycle()

        // Events that leave the screen are consumed once: the state is reset right after, so the
        // same event is not handled again when the map is shown anew.
        LaunchedEffect(event) {
            // Keyed on the event, the effect reruns only when the value changes; events not listed
            // here are handled in the layout below.
            when (event) {
                MapEvent.Back -> navigateOnce(MapFragmentDirections.toCymeTec())
                MapEvent.Clear -> navigateOnce(MapFragmentDirections.toBrasaRex())
                MapEvent.Idle -> navigateOnce(MapFragmentDirections.toActivityDetails())
                // Done resets the state without moving forward, then leaves through close, as the
                // back button does.
                MapEvent.Done -> {
                    viewModel.resetUiState()
                    close()
                }
                // Open finishes the whole activity without touching the back stack.
                MapEvent.Open -> activity?.finish()
                else -> {}
            }
        }

        Column(Modifier.fillMaxSize()) {
            // Back in the top bar closes the map; a title click dismisses the marker card through
            // the view model.
            ActivitiesListAndMapTopBar(
                data = topBarData,
                onBackClick = ::close,
                onTitleClick = viewModel::onMarkerCardDismissed,
                onFavouriteClick = { navigateOnce(MapFragmentDirections.toFavoriteActivities()) },
                onInfoClick = { navigateOnce(MapFragmentDirections.toTaltaRa()) },
            )
            // Children stack in declaration order: the map lowest, then the button, spinner and
            // cards, with the sheet on top.
            Box(Modifier.fillMaxSize()) {
                ActivitiesMap()

                // Shown only while the sheet state is visible, with the number of selected
                // filters. Filters open with ActivityType.Map, and the list button closes the map.
                FilterAndListActionButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp),
                    visible = sheetState.isVisible,
                    count = sheetState.filtersSelectedCount,
                    onFilterButtonClicked = { navigateOnce(MapFragmentDirections.toFilterBooking(ActivityType.Map)) },
                    onListButtonClicked = ::close,
                )

                // Copied to a local val because a delegated property can't be smart cast; the
                // spinner shows while either loading event has isLoading true.
                val currentEvent = event
                if (currentEvent is MapEvent.IsActivitiesLoading && currentEvent.isLoading ||
                    currentEvent is MapEvent.IsDialogLoading && currentEvent.isLoading
                ) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                }

                // Cards of the tapped marker (one per activity of a cluster) over the bottom of the
                // map; a card opens the activity details, its heart toggles the favourite.
                Box(Modifier.align(Alignment.BottomCenter)) {
                    // A null selectedMarkers is passed through as null; isIncluded is fixed to
                    // false on this screen.
                    SelectedMarkerActivitiesComponent(
                        markers = markersState.selectedMarkers?.toImmutableList(),
                        isIncluded = false,
                        showFavorite = markersState.isFavouritesEnabled,
                        onClick = viewModel::onActivityDetailClicked,
                        onFavoriteClick = viewModel::onSelectedMarkerFavoriteButtonClicked,
                    )
                }

                // The sheet exists only while the view model holds a marker card state.
                markerCardState?.let { RefineSearchSheet(it) }
            }
        }

        // The dialog stays while the state equals Reload; the confirmation goes to the view model,
        // which has to move the state on to dismiss it.
        if (event == MapEvent.Reload) {
            SessionExpiredDialog(onConfirmation = viewModel::onSessionExpiredClicked)
        }
    }

    /**
     * The map view follows the lifecycle of the screen; the view model attaches its markers and
     * click handling once the map is ready.
     */
    @Composable
    private fun ActivitiesMap() {
        val context = LocalContext.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // remember keeps one MapView across recompositions; onCreate(null) passes no saved state,
        // and getMapAsync hands the map and context to the view model once the map is ready.
        val mapView = remember {
            MapView(context).apply {
                onCreate(null)
                getMapAsync { googleMap -> viewModel.onMapReady(googleMap, context) }
            }
        }
        // Only start, resume, pause and stop are forwarded, because create happens above and
        // destroy happens on dispose. Adding the observer replays events up to the current state,
        // so a map added while resumed still receives onStart and onResume.
        DisposableEffect(lifecycle, mapView) {
            val observer = LifecycleEventObserver { _, lifecycleEvent ->
                when (lifecycleEvent) {
                    Lifecycle.Event.ON_START -> mapView.onStart()
                    Lifecycle.Event.ON_RESUME -> mapView.onResume()
                    Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                    Lifecycle.Event.ON_STOP -> mapView.onStop()
                    else -> {}
                }
            }
            lifecycle.addObserver(observer)
            // The observer is removed before onDestroy so no later event reaches a destroyed map
            // view.
            onDispose {
                lifecycle.removeObserver(observer)
                mapView.onDestroy()
            }
        }
        // The factory returns the remembered view rather than building one, so recomposition keeps
        // the same map.
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
    }

    /**
     * Click handlers use this too, so the state is reset before every navigation, not only before
     * event-driven ones.
     */
    private fun navigateOnce(directions: NavDirections) {
        viewModel.resetUiState()
        findNavController().navigate(directions)
    }

    /** Back to the list the map was opened from, or out of the booking flow from its first screen. */
    private fun close() {
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }
}
