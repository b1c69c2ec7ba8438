/*
 * Holds a reusable composable that draws the ic_close_grey icon at 16 dp, tinted neutrals900.
 */
package app.cymetec.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors

object TopAppBarCloseIconContent {
    /**
     * With contentDescription set to null, accessibility services treat this icon as decorative
     * and do not announce it.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_close_grey),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Colors.neutrals900,
        )
    }
}
