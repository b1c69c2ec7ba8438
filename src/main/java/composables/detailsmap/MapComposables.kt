/*
 * Provides composable lambdas for the details map: three drawable icons and one map screen built
 * from a fixed sample state.
 */
package composables.detailsmap

import androidx.compose.runtime.Composable
import app.resources2.DrawableIds
import com.google.android.gms.maps.model.LatLng
import androidx.compose.material3.Icon
import mapdetails.ActivityDetailsMapState
import theme.Colors
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color

object MapComposables {

  val houseIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(DrawableIds.ic_pin_location_house_png),
      null,
      tint = Color.Unspecified,
    )
  }

  /**
   * Like the house pin, Color.Unspecified leaves the drawable's own colors untouched.
   */
  val centerIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(DrawableIds.ic_center_location),
      null,
      tint = Color.Unspecified,
    )
  }

  /**
   * Unlike the other icons, this one is recolored with the theme's primary500 color.
   */
  val arrowLeftIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(DrawableIds.ic_arrow_left),
      null,
      tint = Colors.primary500,
    )
  }

  /**
   * The state places the location at latitude and longitude 0.0 and puts an address string in
   * partnerName; all three callbacks do nothing.
   */
  val markerLambda: @Composable () -> Unit = {
    ActivityDetailsMap(
      state =
        ActivityDetailsMapState(
          name = "Sample Manor",
          partnerName = "1 Example Street, Sampletown, 00000, Region",
          latLon = LatLng(0.0, 0.0),
        ),
      onBackButtonPressed = {},
      onPhoneButtonClicked = {},
      onCarButtonClicked = {},
    )
  }
}
