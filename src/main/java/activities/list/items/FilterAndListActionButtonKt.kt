/*
 * Draws a pill-shaped outlined card split into two tappable halves: a filter section on the left
 * and a list-view section on the right, separated by a thin divider. The caller owns all state. It
 * passes in the visibility flag, the optional count and the two click callbacks. Each half
 * forwards its click straight to its callback. The only state kept here is one remembered
 * interaction source for each half.
 */
package activities.list.items

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

/**
 * Shows the filter label with a bracketed count when count is non-null (count = 3 gives "[3]"),
 * and hides the count entirely when it is null; zero is still shown as "[0]".
 */
@Composable
fun FilterAndListActionButton(
    modifier: Modifier = Modifier,
    visible: Boolean,
    count: Int?,
    onFilterButtonClicked: () -> Unit,
    onListButtonClicked: () -> Unit
) {
    // The fixed 50 dp height and circle shape give the pill outline, and the rows below fill that
    // height.
    OutlinedCard(
        modifier = modifier
            .height(50.dp),
        shape = CircleShape,
        border = BorderStroke(
            width = 1.dp,
            color = Colors.primary500,
        )
    ) {
        // Only the content inside the card fades, so the card and its border are still drawn while
        // visible is false.
        AnimatedVisibility(
            visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // No horizontal arrangement is set, so the two halves sit side by side at their
            // content widths.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both halves react to clicks without a ripple indication
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onFilterButtonClicked
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An unspecified tint draws the drawable in its own colours, unlike the list
                    // icon, which is tinted primary500.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_filter),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 14.dp)
                            .size(16.dp),
                        tint = Color.Unspecified
                    )
                    // The filter half's right inset stays 6 dp in both cases: the label carries it
                    // when there is no count, otherwise the count text's end padding supplies it.
                    Text(
                        text = stringResource(id = StringIds.filter_btn_online_categories),
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                end = if (count == null) 6.dp else 0.dp
                            ),
                        style = Typography.body2Bold.copy(color = Colors.titlesHeadings),

                        )
                    if (count != null) {
                        // Uses body1 in the icons colour, so the count reads lighter than the bold
                        // label beside it.
                        Text(
                            text = "[$count]",
                            modifier = Modifier.padding(start = 3.dp, end = 6.dp),
                            textAlign = TextAlign.Center,
                            style = Typography.body1.copy(color = Colors.icons),

                            )
                    }
                }
                // Shares the border's colour and thickness so the split looks part of the outline.
                VerticalDivider(
                    thickness = 1.dp,
                    color = Colors.primary500
                )
                // Filling the height makes the whole vertical extent of this half tappable, not
                // just the icon and text.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onListButtonClicked
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This 6 dp start pads the list half from the divider, matching the 6 dp end
                    // inset of the filter half.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_list_details),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp, end = 4.dp)
                            .size(16.dp),
                        tint = Colors.primary500
                    )
                    // The 14 dp end padding mirrors the filter icon's 14 dp start, keeping equal
                    // insets at both rounded ends.
                    Text(
                        text = stringResource(id = StringIds.map_list_view_btn),
                        modifier = Modifier.padding(end = 14.dp),
                        textAlign = TextAlign.Center,
                        style = Typography.body2Bold.copy(color = Colors.titlesHeadings)
                    )
                }
            }
        }
    }
}
