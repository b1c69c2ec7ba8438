package activities.reviews.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.Colors
import app.resources2.DrawableIds

/**
 * Renders a close icon (`ic_close`) tinted with [Colors.primary500]
 * at a fixed size of 24.dp.
 */
val TopBarIconLambda: @Composable () -> Unit = {
    // Render the icon with specified styling
    Icon(
        painter = closeIcon,  // Icon to display
        contentDescription = null,  // No content description for accessibility
        modifier = Modifier.size(24.dp),  // Size the icon at 24dp
        tint = Colors.primary500  // Color of the icon
    )
}

/** The icon to display (a close icon, in this case). */
private val closeIcon: Painter
    /**
     * Resolves the drawable on every read, and only inside a composition, since painterResource is
     * composable.
     */
    @Composable get() = painterResource(id = DrawableIds.ic_close)
