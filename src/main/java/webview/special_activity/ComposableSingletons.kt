/*
 * Holds composable lambdas built once and reused: an empty slot, a close icon tinted with the
 * theme's primary color, and a box-scoped wrapper.
 */
package webview.special_activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import androidx.compose.material3.Icon
import theme.Colors
import androidx.compose.foundation.layout.BoxScope

object ComposableSingletons {
    /**
     * Draws nothing when invoked, for slots that must be filled but stay blank.
     */
    val emptyContent: @Composable () -> Unit = {
  }
    val closeIconContent: @Composable () -> Unit = {
    Icon(
      painter = painterResource(DrawableIds.ic_close),
      contentDescription = null,
      tint = Colors.primary500
    )
  }
    // Renders the content handed over by the web view
    val webViewContent: @Composable BoxScope.(@Composable () -> Unit) -> Unit = {
    it()
  }
}
