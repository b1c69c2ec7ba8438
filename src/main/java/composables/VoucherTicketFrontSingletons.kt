/*
 * Holds shared composable lambdas for a voucher ticket front: two logo images, an empty slot, and
 * close and share icons. Each is created once as a field of the object and can be passed wherever
 * a `@Composable () -> Unit` slot is expected.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import app.resources2.DrawableIds
import theme.Colors

internal object VoucherTicketFrontSingletons {
  /**
   * Draws the logo in a 100 dp box, scaled to fill the width and tinted with `primary500`.
   */
  val topLogoContent: @Composable () -> Unit = {
    Image(
      painter = painterResource(DrawableIds.ic_logo_new),
      contentDescription = null,
      modifier = Modifier.size(100.dp),
      contentScale = ContentScale.FillWidth,
      colorFilter = ColorFilter.tint(Colors.primary500),
    )
  }

  /**
   * Identical to `topLogoContent` but a separate lambda, so editing one leaves the other
   * unchanged.
   */
  val bottomLogoContent: @Composable () -> Unit = {
    Image(
      painter = painterResource(DrawableIds.ic_logo_new),
      contentDescription = null,
      modifier = Modifier.size(100.dp),
      contentScale = ContentScale.FillWidth,
      colorFilter = ColorFilter.tint(Colors.primary500),
    )
  }

  /**
   * Draws nothing, for slots that must receive a composable but should stay blank.
   */
  val emptyContent: @Composable () -> Unit = {}

  /**
   * `Color.Unspecified` applies no tint, so the close drawable keeps its own colors, unlike the
   * share icon.
   */
  val closeIconContent: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.ic_close),
      contentDescription = null,
      tint = Color.Unspecified,
    )
  }

  val shareIconContent: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.ic_share),
      contentDescription = null,
      tint = Colors.primary500,
    )
  }
}
