/*
 * Supplies one shared composable lambda that draws a 24dp icon tinted with the theme's primary500
 * color. It has no content description, so accessibility services skip it.
 */
package app.upcoming.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors

object ScreenComposables
{
  /**
   * Composable lambda for rendering the back icon
   */
  val backIconLambda: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = DrawableIds.ic_arrow_left_pressed),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = Colors.primary500)
  }
}
