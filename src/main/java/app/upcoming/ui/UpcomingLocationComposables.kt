/*
 * Holds two composable lambdas: an untinted drawable icon, and a call to
 * UpcomingActivityDetailsLocation with fixed arguments.
 */
package app.upcoming.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import com.google.android.gms.maps.model.LatLng

object UpcomingLocationComposables
{
  /**
   * Composable lambda for rendering the location pin icon.
   */
  val iconLambda: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = DrawableIds.ic_pin_location_house_png),
      contentDescription = null, tint = Color.Unspecified,)
  }

  // Both arguments are literals, so each invocation renders the same address at latitude 0,
  // longitude 0.
  val addressLambda: @Composable () -> Unit = {
    UpcomingActivityDetailsLocation(address = "John Doe Hello World Street", coordinates = LatLng(0.0, 0.0))
  }
}
