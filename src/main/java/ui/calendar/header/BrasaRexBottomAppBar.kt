/*
 * Draws a divider and then a padded, full-width row holding a clear button and an apply button.
 * The caller supplies the current range and both click callbacks. The range is used only to decide
 * whether apply is enabled.
 */
package ui.calendar.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.place.DateRange
import app.resources2.StringIds
import app.compose.composables.PrimaryButton
import app.compose.composables.PrimaryTextButton

@Composable
fun BrasaRexBottomAppBar(
    dateRange: DateRange?,
    onClearDateSelectionButtonClicked: () -> Unit,
    onApplyDateSelectionButtonClicked: () -> Unit
) {
    // The divider is emitted straight into the caller's layout, not inside the row, so where it
    // appears depends on the caller's container.
    HorizontalDivider()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Clear has no enabled condition, so it stays clickable even when dateRange is null.
        PrimaryTextButton(
            text = stringResource(StringIds.calendar_clear_dates_button),
            modifier = Modifier.weight(1f),
            onClick = onClearDateSelectionButtonClicked
        )

        // Equal weights plus this fixed spacer split the space evenly: a 360dp row minus 32dp of
        // padding and this 16dp spacer leaves 312dp, so each button gets 156dp.
        Spacer(modifier = Modifier.width(16.dp))

        // Apply is enabled only when a range exists and is not unspecified.
        PrimaryButton(
            text = stringResource(StringIds.calendar_apply_dates_button),
            modifier = Modifier.weight(1f),
            onClick = onApplyDateSelectionButtonClicked,
            enabled = (dateRange != null && !dateRange.isUnspecified)
        )
    }

}
