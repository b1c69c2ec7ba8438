// Stand-in for maps-compose (com.google.maps.android:maps-compose; its pom imports a compose-bom
// that the registry does not serve). The map renderer is a host that is not rebuilt: GoogleMap
// lays out its area and draws the markers' own content in its middle, without tiles.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    content: @Composable () -> Unit = {},
) {
    // The camera position state is never read here.
    Box(modifier = modifier, contentAlignment = Alignment.Center) { content() }
}

@Composable
fun MarkerComposable(state: MarkerState = remember { MarkerState() }, content: @Composable () -> Unit) {
    // Ignores the marker state; the content is not placed at any map position.
    content()
}
