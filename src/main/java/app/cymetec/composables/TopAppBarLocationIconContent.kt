/*
 * Holds a reusable composable that draws the ic_experience_location icon in primary500, with no
 * content description.
 */
package app.cymetec.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors

object TopAppBarLocationIconContent {
    /**
     * Padding comes before size, so the 8 dp start gap is added outside the 16 dp icon, for
     * example 8 + 16 = 24 dp of total width.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_experience_location),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp),
            tint = Colors.primary500,
        )
    }
}
