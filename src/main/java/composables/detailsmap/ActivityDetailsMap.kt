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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import mapstate.ActivityDetailsMapState
import theme.Colors

@Composable
fun ActivityDetailsMap(
    state: ActivityDetailsMapState,
    onBackButtonPressed: () -> Unit,
    onPhoneButtonClicked: () -> Unit,
    onCarButtonClicked: () -> Unit
) {
    // Coroutine scope
    val scope = rememberCoroutineScope()

    // The outer Box lets the back button draw over the map's top-left corner after the column is
    // laid out, since later children sit above earlier ones.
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
                // With no location nothing is drawn inside the map box, neither the map nor the
                // center button, but the box still takes its weighted space so the bottom bar
                // stays at the bottom.
                if (state.location != null) {
                    // Camera position
                    val cameraPositionState: CameraPositionState = rememberCameraPositionState {
                        // Used only for the first composition: rememberCameraPositionState keeps
                        // this state, so a later change to state.location does not move the camera
                        // by itself.
                        position = CameraPosition.fromLatLngZoom(state.location, 16f)
                    }

                    // Google Map
                    val properties =
                        remember { MapProperties(mapType = MapType.TERRAIN) }
                    // Remembered so the map receives the same settings object on each
                    // recomposition instead of a new instance.
                    val uiSettings =
                        remember {
                            MapUiSettings(
                                mapToolbarEnabled = false,
                                myLocationButtonEnabled = false,
                                zoomControlsEnabled = false
                            )
                        }
                    val buttonColors =
                        IconButtonDefaults.filledIconButtonColors(containerColor = Colors.primaryBackground)

                    // The background colour shows behind the map while its tiles are still
                    // loading.
                    GoogleMap(
                        modifier = Modifier
                            .background(Colors.neutrals300)
                            .fillMaxSize(),
                        cameraPositionState = cameraPositionState,
                        properties = properties,
                        uiSettings = uiSettings
                    ) {
                        // The marker position is remembered once per composition of the map
                        // content, so a new state.location will not move an existing marker.
                        val markerState = remember { MarkerState(position = state.location) }

                        // Location marker
                        MarkerComposable(
                            state = markerState,
                            content = MapComposables.instance.houseIconLambda
                        )
                    }

                    // Center icon button
                    FilledIconButton(
                        onClick = {
                            scope.launch {
                                // animate is a suspend call, so it runs in the composable's scope;
                                // that scope is cancelled when the composable leaves, stopping any
                                // running animation. It flies back to the same location and zoom
                                // 16 used for the initial camera.
                                cameraPositionState.animate(
                                    update = CameraUpdateFactory.newCameraPosition(
                                        CameraPosition.fromLatLngZoom(state.location, 16f)
                                    )
                                )
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 16.dp),
                        colors = buttonColors,
                        content = MapComposables.instance.centerIconLambda
                    )
                }
            }

            // Bottom bar
            ActivityDetailsMapBottomBar(
                title = state.title,
                description = state.description,
                showPhoneButton = state.showPhoneButton,
                showCarButton = state.showCarButton,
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
            content = MapComposables.instance.arrowLeftIconLambda
        )
    }
}
