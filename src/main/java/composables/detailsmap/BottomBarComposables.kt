/*
 * Provides composable lambdas that draw two bar icons from drawables and one bottom bar filled
 * with fixed sample text.
 */
package composables.detailsmap

import androidx.compose.runtime.Composable
import app.resources2.DrawableIds
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color

object BottomBarComposables {

  /**
   * Color.Unspecified skips tinting, so the drawable keeps its own colors; the null description
   * gives it no accessibility label.
   */
  val callIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(DrawableIds.ic_call_now),
      null,
      tint = Color.Unspecified,
    )
  }

  val directionsIconLambda: @Composable () -> Unit = {
    Icon(
      painterResource(DrawableIds.ic_directions),
      null,
      tint = Color.Unspecified,
    )
  }

  /**
   * Both click handlers are empty, so tapping either button does nothing.
   */
  val addressCardLambda: @Composable () -> Unit = {
    ActivityDetailsMapBottomBar(
      title = "Sample Manor",
      description = "1 Example Street, Sampletown, 00000, Region",
      showPhoneButton = true,
      showCarButton = true,
      onPhoneButtonClicked = {},
      onCarButtonClicked = {},
    )
  }
}
