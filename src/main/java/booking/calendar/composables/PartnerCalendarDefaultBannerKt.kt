/*
 * Shows or hides a fixed default banner with the same fade and full-height slide as the bottom
 * banner, taking its content from DefaultBannerComposables.bannerLambda. DefaultBannerItem draws
 * one icon-and-label row from a drawable resource ID and a string resource ID.
 */
package booking.calendar.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography
import androidx.compose.ui.graphics.Color

@Composable
internal fun PartnerCalendarDefaultBanner(visible: Boolean) {
    // Only the visible flag drives the animation, and the content is a stored lambda rather than
    // one built here.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it },
        content = DefaultBannerComposables.bannerLambda,
    )
}

@Composable
internal fun DefaultBannerItem(
    @DrawableRes icon: Int,
    @StringRes text: Int,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colors untouched instead of tinting it.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // The label always uses body1 recolored to Colors.body, with 8 dp between it and the icon.
        val textStyle = Typography.body1.copy(color = Colors.body)
        Text(
            text = stringResource(id = text),
            style = textStyle,
        )
    }
}
