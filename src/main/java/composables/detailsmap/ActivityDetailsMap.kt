/*
 * Shows a location on a full-screen terrain map, with a back button over its top-left corner and a
 * bottom bar of details and actions below it. The map appears only when `state.latLon` is
 * non-null. Its `MapView` is built and `onCreate`d once, then driven by the screen's lifecycle and
 * destroyed when it leaves composition. Once the `GoogleMap` is ready, it is saved in Compose
 * state so the center button can animate the camera. The bottom bar receives the name, partner
 * name and call/directions flags from `state`, plus the click callbacks unchanged.
 */
package composables.detailsmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MarkerOptions
import mapdetails.ActivityDetailsMapState
import theme.Colors

/**
 * The three callbacks are only wired to buttons and never called here, so the caller owns all
 * navigation, calling and directions.
 */
@Composable
fun ActivityDetailsMap(
    state: ActivityDetailsMapState,
    onBackButtonPressed: () -> Unit,
    onPhoneButtonClicked: () -> Unit,
    onCarButtonClicked: () -> Unit
) {
    // Children of a `Box` are drawn in order, so the back button, declared last, sits above the
    // map at the top-left.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Map and bottom bar column
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Map box
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Copied into a local so that the null check below smart-casts it for use inside
                // the lambdas.
                val location = state.latLon
                // With no location, the weighted map box stays empty but still takes the space
                // above the bottom bar, and no `MapView` is created.
                if (location != null) {
                    val context = LocalContext.current
                    val lifecycle = LocalLifecycleOwner.current.lifecycle
                    // The map view keeps its first camera: a later change to the location does
                    // not move the camera by itself.
                    val mapView = remember {
                        // `onCreate` is called right away with no saved state, before any
                        // lifecycle event is forwarded, because `MapView` needs `onCreate` before
                        // its other lifecycle calls.
                        MapView(
                            context,
                            GoogleMapOptions()
                                .mapType(GoogleMap.MAP_TYPE_TERRAIN)
                                .mapToolbarEnabled(false)
                                .zoomControlsEnabled(false)
                                .camera(CameraPosition.fromLatLngZoom(location, 16f))
                        ).apply { onCreate(null) }
                    }
                    // Stays null until `getMapAsync` delivers the map, so a center-button tap
                    // before then does nothing.
                    var googleMap by remember { mutableStateOf<GoogleMap?>(null) }
                    // The map view follows the lifecycle of the screen.
                    DisposableEffect(lifecycle, mapView) {
                        // `ON_CREATE` and `ON_DESTROY` are not forwarded, because creation happens
                        // in `remember` and destruction in `onDispose`.
                        val observer = LifecycleEventObserver { _, event ->
                            when (event) {
                                Lifecycle.Event.ON_START -> mapView.onStart()
                                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                                Lifecycle.Event.ON_STOP -> mapView.onStop()
                                else -> {}
                            }
                        }
                        // `addObserver` replays the events up to the current state, so a map added
                        // while the screen is already resumed still gets `onStart` and then
                        // `onResume`.
                        lifecycle.addObserver(observer)
                        onDispose {
                            lifecycle.removeObserver(observer)
                            // Runs when this block leaves composition, for example when the
                            // location turns null, after the observer is removed so no later event
                            // reaches the destroyed view.
                            mapView.onDestroy()
                        }
                    }
                    val buttonColors =
                        IconButtonDefaults.filledIconButtonColors(containerColor = Colors.primaryBackground)

                    // `factory` returns the remembered view instead of building one, so the view
                    // that receives the lifecycle calls is the one on screen.
                    AndroidView(
                        factory = {
                            mapView.apply {
                                // The callback fires once, when the map is ready; the marker and
                                // the `googleMap` assignment both wait for it.
                                getMapAsync { map ->
                                    map.uiSettings.isMyLocationButtonEnabled = false
                                    // Location marker, placed once at the first location.
                                    map.addMarker(MarkerOptions().position(location))
                                    // Writing this state triggers recomposition, so the center
                                    // button's click lambda now sees a non-null map.
                                    googleMap = map
                                }
                            }
                        },
                        modifier = Modifier
                            .background(Colors.neutrals300)
                            .fillMaxSize(),
                    )

                    // Center icon button
                    FilledIconButton(
                        onClick = {
                            // Flies back to the same location and zoom 16 used for the initial
                            // camera.
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(location, 16f)
                                )
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 16.dp),
                        colors = buttonColors,
                        content = MapComposables.centerIconLambda
                    )
                }
            }

            // Bottom bar
            ActivityDetailsMapBottomBar(
                title = state.name,
                description = state.partnerName,
                showPhoneButton = state.showCall,
                showCarButton = state.showDirections,
                onPhoneButtonClicked = onPhoneButtonClicked,
                onCarButtonClicked = onCarButtonClicked
            )
        }

        // Arrow back icon
        IconButton(
            onClick = onBackButtonPressed,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 16.dp),
            content = MapComposables.arrowLeftIconLambda
        )
    }
}
