/*
 * Holds the content of the end-date prompt banner, plus a preview, as composable lambdas stored in
 * an object. Because they are vals on an object, each lambda is created once and the same instance
 * is passed on every recomposition. The banner stacks a 5dp shadow strip above a background-filled
 * column, which holds a 2dp info-colored divider and a row with an info icon and a text prompt.
 */
package booking.calendar.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import modifiers.topShadow
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

object PartnerCalendarSelectEndDateBannerSingletons {
    /**
     * The AnimatedVisibilityScope receiver lets this lambda be handed directly as the content of
     * AnimatedVisibility.
     */
    val selectEndDateBannerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column {
            // This is a 5dp transparent strip carrying the topShadow modifier, placed above the
            // colored body.
            Box(
                modifier =
                Modifier
                    .height(5.dp)
                    .fillMaxWidth()
                    .topShadow()
            )
            // The background applies only to this inner column, so the shadow strip above it keeps
            // no fill.
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Colors.primaryBackground)
            ) {
                HorizontalDivider(
                    thickness = 2.dp,
                    color = Colors.info300
                )
                Row(
                    modifier =
                    Modifier.fillMaxWidth().padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A tint of Color.Unspecified keeps the drawable's own colors, and the null
                    // contentDescription leaves the icon out of accessibility output.
                    Icon(
                        painter = painterResource(DrawableIds.ic_info_blue),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        text = stringResource(StringIds.upsell_popover_select_checkout),
                        style = Typography.body1.copy(
                            color = Colors.body
                        )
                    )
                }
            }
        }
    }

    /**
     * This lambda renders PartnerCalendarSelectEndDateBanner with true as its only argument.
     */
    val bannerPreview: @Composable () -> Unit = {
        PartnerCalendarSelectEndDateBanner(
            true
        )
    }
}
