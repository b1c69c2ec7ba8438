/*
 * Renders the address section of an activity's details: a section title, a pin icon beside the
 * address text and, only when coordinates are non-null, a Google map centered on them with a
 * custom marker. All data comes from the parameters; the only state kept is the map camera,
 * remembered across recompositions.
 */
package app.upcoming.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun UpcomingActivityDetailsLocation(
    address: String,
    coordinates: LatLng?,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its constraints apply before the full width,
    // background and 16dp inner padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Colors.primaryBackground)
            .padding(16.dp)
    ) {
        // This 16dp top padding adds to the column's 16dp, placing the title 32dp below the
        // section's top edge.
        Text(
            text = stringResource(id = StringIds.address),
            modifier = Modifier.padding(top = 16.dp),
            style = Typography.sectionTitles
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative only, so no content description; screen readers get the address from the
            // text beside it.
            Icon(
                painter = painterResource(id = DrawableIds.ic_pin_location_outline_white),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Colors.primary500
            )
            Text(
                text = address,
                style = Typography.body1.copy(color = Colors.primary500),
                modifier = Modifier.padding(start = 8.dp)
            )
        }

        // Map
        coordinates?.let { coordinates ->
            val map = rememberCameraPositionState {
                // The block runs only when the state is first created, so the camera opens
                // centered on the coordinates at zoom 8.
                position = CameraPosition.fromLatLngZoom(coordinates, 8f)
            }
            // The float divisor gives about 1.78; in integers 16 / 9 would be 1 and the map
            // square.
            val mapRatio = 16 / 9f

            // In a 360dp-wide content area the map is 360dp wide and about 202dp tall, below 16dp
            // of padding; background paints the rounded placeholder and clip then rounds the map
            // to match.
            GoogleMap(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(mapRatio)
                    .background(color = Colors.neutrals100, shape = MaterialTheme.shapes.medium)
                    .clip(MaterialTheme.shapes.medium),
                cameraPositionState = map
            ) {
                // The house image is drawn as the marker icon at the camera's starting position.
                MarkerComposable(
                    state = MarkerState(position = coordinates)
                ) {
                    Image(
                        painter = painterResource(id = DrawableIds.ic_pin_location_house_png),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
