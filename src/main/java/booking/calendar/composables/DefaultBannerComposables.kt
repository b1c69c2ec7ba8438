/*
 * Builds a calendar banner as a composable lambda, along with a lambda that calls
 * PartnerCalendarDefaultBanner with visible set to true. The banner lambda has an
 * AnimatedVisibilityScope receiver, so it can only be invoked where such a scope is available,
 * such as inside an animated visibility block. It stacks a thin shadow strip over a full-width
 * body whose row shows the instant and on-request items side by side.
 */
package booking.calendar.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import modifiers.topShadow
import theme.Colors

object DefaultBannerComposables {

    val bannerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This 5 dp strip sits above the banner body and carries the same topShadow modifier,
            // so both read as one decorated block.
            Spacer(
                Modifier
                    .height(5.dp)
                    .fillMaxWidth()
                    .topShadow()
            )

            // This column sets no background of its own; the colour comes from the Row inside it,
            // so the whole visible body takes the row's background.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .topShadow(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Background is applied before padding, so the 16 dp inset on every side is
                // painted primaryBackground. spacedBy puts 16 dp between the two items and adds
                // none at the ends.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Colors.primaryBackground)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                ) {
                    // Items are laid out left to right in call order, with instant first and on
                    // request second, each pairing a drawable id with a string id.
                    DefaultBannerItem(
                        icon = DrawableIds.ic_instant_green,
                        text = StringIds.instant_subtitle
                    )

                    DefaultBannerItem(
                        icon = DrawableIds.ic_clock_yellow,
                        text = StringIds.on_request_subtitle
                    )
                }
            }
        }
    }

    /**
     * Renders the banner shown.
     */
    val bannerPreviewLambda: @Composable () -> Unit = {
        PartnerCalendarDefaultBanner(
            visible = true
        )
    }
}
