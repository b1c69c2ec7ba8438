/*
 * Keeps one shared composable lambda that draws the close icon, held in an object so it is not
 * rebuilt per call.
 */
package ui.voucher.options

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds

object ComposableSingletons {
    val closeIconLambda: @Composable () -> Unit =
        @Composable {
            // Color.Unspecified leaves the drawable's own colors untinted, and a null description
            // hides the icon from accessibility services.
            Icon(
                painter = painterResource(DrawableIds.ic_close),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
}
