package composables.detailsmap

import androidx.compose.runtime.Composable
import app.resources2.DrawableIds
import material3.resources.s0_2
import q2.e_2
import app.graphics.u1_2

/**
 * Held in an object so each lambda is created once and reused, not rebuilt on every call.
 */
object BottomBarComposables {

  val callIconLambda: @Composable () -> Unit = {
    s0_2.a(
      e_2.d(DrawableIds.ic_call_now),
      null,
      tint = u1_2.b.h(),
    )
  }

  val directionsIconLambda: @Composable () -> Unit = {
    s0_2.a(
      e_2.d(DrawableIds.ic_directions),
      null,
      tint = u1_2.b.h(),
    )
  }

  /**
   * Fixed sample text and empty click handlers. Both buttons are enabled, yet tapping them does
   * nothing here.
   */
  val addressCardLambda: @Composable () -> Unit = {
    ActivityDetailsMapBottomBar(
      title = "Sample Manor",
      address = "1 Example Street, Sampletown, 00000, Region",
      isCallNowEnabled = true,
      isDirectionsEnabled = true,
      onCallNowClicked = {},
      onDirectionsClicked = {},
    )
  }
}
