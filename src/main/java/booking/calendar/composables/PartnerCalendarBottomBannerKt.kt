/*
 * Shows an optional calendar banner along the bottom edge, animating it in and out as the banner
 * argument switches between a value and null. The banner object supplies every color resource, the
 * icon and the description text, so one composable serves any banner variant. The layout is a
 * full-width column with a colored top rule above a padded row holding the icon and up to four
 * lines of text.
 */
package booking.calendar.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.Typography
import partner.calendar.CalendarBanner

@Composable
internal fun PartnerCalendarBottomBanner(banner: CalendarBanner?) {
    // Visibility follows nullness alone, and each slide lambda returns the full height, so the
    // banner moves in from, and out to, exactly its own height below.
    AnimatedVisibility(
        visible = banner != null,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it },
        label = "Partner Calendar Bottom Banner Animation"
    ) {
        // When banner turns null, the exit animation still runs this content, but the let draws
        // nothing, so the slide-out plays on an empty area.
        banner?.let { banner ->

            val context = LocalContext.current

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(banner.backgroundColor)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HorizontalDivider(
                    thickness = 2.dp,
                    color = colorResource(banner.topLineColor),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The icon is decorative with no content description, and it is tinted with
                    // the text color so both match.
                    Icon(
                        painter = painterResource(id = banner.icon),
                        contentDescription = null,
                        tint = colorResource(banner.textColor),
                    )

                    val textStyle = Typography.body1.copy(color = colorResource(banner.textColor))

                    // The description is resolved against the current Context at composition, and
                    // text beyond four lines is cut with an ellipsis.
                    Text(
                        text = banner.description(context),
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                            ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = textStyle,
                    )

                }
            }

        }
    }
}
