package composables.detailsmap

import androidx.compose.runtime.Composable
import app.resources2.DrawableIds
import com.google.android.gms.maps.model.LatLng
import material3.resources.s0_2
import detailsmap.state.ActivityDetailsMapState
import theme.Colors
import q2.e_2
import app.graphics.u1_2

object MapComposables {

  val houseIconLambda: @Composable () -> Unit = {
    s0_2.a(
      e_2.d(DrawableIds.ic_pin_location_house_png),
      null,
      tint = u1_2.b.h(),
    )
  }

  val centerIconLambda: @Composable () -> Unit = {
    s0_2.a(
      e_2.d(DrawableIds.ic_center_location),
      null,
      tint = u1_2.b.h(),
    )
  }

  /**
   * Tinted with Colors.primary500, unlike the other icons here, which all share the same tint.
   */
  val arrowLeftIconLambda: @Composable () -> Unit = {
    s0_2.a(
      e_2.d(DrawableIds.ic_arrow_left),
      null,
      tint = Colors.primary500,
    )
  }

  /**
   * The marker sits at latitude 0, longitude 0 with sample text. All three click handlers are
   * empty, so taps on the pin, back arrow or center button have no effect.
   */
  val markerLambda: @Composable () -> Unit = {
    ActivityDetailsMap(
      state =
        ActivityDetailsMapState(
          title = "Sample Manor",
          address = "1 Example Street, Sampletown, 00000, Region",
          markerPosition = LatLng(0.0, 0.0),
        ),
      onMapPinClick = {},
      onArrowBackIconClicked = {},
      onCenterLocationClicked = {},
    )
  }
}
