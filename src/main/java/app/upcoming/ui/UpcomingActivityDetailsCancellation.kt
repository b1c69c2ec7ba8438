/*
 * Renders a cancellation section on the primary background: a title, a description and a policy
 * text button. The two callbacks are separate: tapping anywhere on the section calls
 * onCancelButtonClicked, and the inner text button calls onCancelTextButtonClicked.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButton
import modifiers.appClickable
import resources.R
import theme.Colors
import theme.Typography

@Composable
fun UpcomingActivityDetailsCancellation(
    onCancelButtonClicked: () -> Unit,
    onCancelTextButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and click come before the paddings, so the colour and the tap area both cover the
    // margins; the two padding calls add up to 16dp at each side, 16dp on top and 4dp at the
    // bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Colors.primaryBackground)
            .appClickable(onClick = onCancelButtonClicked)
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 4.dp)
    ) {
        Text(
            text = stringResource(R.string.upcoming_cancel_title),
            style = Typography.sectionTitles
        )
        Text(
            text = stringResource(R.string.upcoming_cancel_description),
            modifier = Modifier.padding(top = 16.dp),
            style = Typography.body1
        )
        // The -12dp offset shifts the button left into the 16dp side padding, leaving it 4dp from
        // the section edge; offset moves only where it is drawn, not how the column lays it out.
        PrimaryTextButton(
            text = stringResource(R.string.upcoming_policy_option),
            modifier = Modifier.offset(x = (-12).dp),
            onClick = onCancelTextButtonClicked
        )
    }
}
