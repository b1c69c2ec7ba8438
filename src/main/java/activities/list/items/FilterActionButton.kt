/*
 * Draws a pill-shaped outlined card that acts as a filter button, showing an icon, a label and an
 * optional bracketed counter. hasCount drives the visibility of the whole row with a fade
 * animation, while count only decides whether the counter text is added. A tap anywhere on the
 * card calls onButtonClicked.
 */
package activities.list.items

import androidx.compose.animation.AnimatedVisibility
import theme.AppTypography
import theme.AppColors
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography
import app.resources2.DrawableIds
import app.resources2.StringIds

@Composable
fun FilterActionButton(
    hasCount: Boolean,
    count: Int?,
    onButtonClicked: () -> Unit,
) {
    val border = BorderStroke(1.dp, Colors.primary500)
    // The card has a fixed 50 dp height and takes its width from its content, which is the row
    // below.
    OutlinedCard(
        modifier = Modifier
            .height(50.dp)
            .wrapContentWidth()
            // no ripple on click
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onButtonClicked() },
            ),
        shape = CircleShape,
        border = border,
    ) {
        // When hasCount turns false the row fades out and leaves the layout; when it turns true
        // the row fades back in.
        AnimatedVisibility(
            visible = hasCount,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_filter),
                    contentDescription = null, // decorative image
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp),
                    tint = Colors.primary500,
                )
                Text(
                    text = stringResource(StringIds.filter_btn_online_categories),
                    textAlign = TextAlign.Center,
                    style = AppTypography.label.copy(color = Colors.titlesHeadings),
                )
                // The counter is drawn only for a non-null count. For example, count 3 shows "[3]"
                // 3 dp after the label, while hasCount true with a null count shows the icon and
                // label alone.
                count?.let {
                    Text(
                        text = "[${count}]",
                        modifier = Modifier.padding(start = 3.dp),
                        textAlign = TextAlign.Center,
                        style = AppTypography.counter.copy(color = AppColors.highlight),
                    )
                }
            }
        }
    }
}
