/*
 * Shows a fixed warning banner stating that the booking cannot be cancelled, with a warning icon
 * beside a localized message; it takes no data except an optional modifier.
 */
package activitydetails

import androidx.compose.foundation.background
import theme.AppColors
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun NoCancellationBanner(
    modifier: Modifier = Modifier,
) {
    // Border and background share the extraSmall shape, so the outline and fill keep matching
    // corners. The 16dp padding sits inside both and spaces the content from the edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, Colors.neutrals300, MaterialTheme.shapes.extraSmall)
            .background(Colors.primaryBackground, MaterialTheme.shapes.extraSmall)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unspecified tint keeps the icon's own colors, and the null description leaves it out of
        // accessibility output.
        Icon(
            painter = painterResource(id = DrawableIds.ic_warning_triangle_error),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(id = StringIds.impossible_to_cancel),
            modifier = Modifier.padding(start = 8.dp),
            style = Typography.body1.copy(color = AppColors.textPrimary)
        )
    }
}
