/*
 * Draws the design-system close drawable tinted with primary500. Its content description is null,
 * so accessibility services get no label from the icon itself.
 */
package cancellation.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import theme.AppColors
import app.designsystem.R.drawable as DrawableIds

@Composable
fun CloseIconContent() {
    Icon(
        painter = painterResource(id = DrawableIds.ic_close),
        contentDescription = null,
        tint = AppColors.primary500
    )
}
