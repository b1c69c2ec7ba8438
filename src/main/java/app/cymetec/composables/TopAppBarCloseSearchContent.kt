/*
 * Holds a reusable composable that draws the ic_close icon labelled "Close Search Location", with
 * no size modifier.
 */
package app.cymetec.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds

object TopAppBarCloseSearchContent {
    /**
     * Color.Unspecified turns off tinting, so the drawable keeps its own colours.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = "Close Search Location",
            tint = Color.Unspecified,
        )
    }
}
