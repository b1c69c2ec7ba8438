/*
 * Draws the partner calendar's bottom bar as a divider followed by a row holding an animated arrow
 * button, the total price with its label, and an apply button pushed to the far end. The
 * composable holds no state of its own. The caller supplies the price text, the button's enabled
 * flag and the arrow's visibility, and receives both clicks through the two callbacks.
 */
package booking.calendar.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun PartnerCalendarBottomAppBar(
    totalPrice: String,
    isButtonEnabled: Boolean,
    isVisible: Boolean,
    onApplyDateSelectionButtonClicked: () -> Unit,
    onArrowUpButtonClicked: () -> Unit
) {
    // The divider and the row are emitted as two siblings, so the caller's layout decides how they
    // stack.
    HorizontalDivider()

    // The chained paddings add up, giving 8dp above and below, 4dp at the start and 8dp at the
    // end.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .padding(start = 4.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slide offset lambda returns the full height, so a 48dp-tall button enters from 48dp
        // below its resting place and exits the same way while it fades.
        AnimatedVisibility(
            visible = isVisible,
            enter =
            fadeIn() +
                slideInVertically { it },
            exit =
            fadeOut() +
                slideOutVertically { it }
        ) {
            // The button content is BottomAppBarComposables.arrowIconLambda.
            IconButton(
                onClick = onArrowUpButtonClicked,
                content = BottomAppBarComposables.arrowIconLambda
            )
        }

        // Both lines are capped at one line so that a long price cannot push the row taller.
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = totalPrice,
                maxLines = 1,
                style =
                Typography.body1Bold.copy(
                    color = Colors.titlesHeadings
                )
            )

            Text(
                text = stringResource(StringIds.price_breakdown_total_to_pay),
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 1,
                style =
                Typography.body1.copy(
                    color = Colors.body
                )
            )
        }

        // This fixed gap keeps at least 16dp between the price column and the button even when the
        // weighted spacer gets no width.
        Spacer(modifier = Modifier.width(16.dp))

        // The weighted spacer takes whatever width is left after the other children are measured,
        // which pushes the button to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The button is never narrower than 150dp, and it only reacts to clicks while
        // isButtonEnabled is true.
        PrimaryButton(
            text = stringResource(StringIds.partner_calendar_button),
            modifier = Modifier.widthIn(min = 150.dp),
            enabled = isButtonEnabled,
            onClick = onApplyDateSelectionButtonClicked
        )
    }
}
