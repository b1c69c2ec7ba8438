/*
 * Draws a Material 3 switch in the app's colours. checked defaults to false, and the switch only
 * reports taps through onCheckedChange, so the caller must keep the state and pass it back in for
 * the switch to move.
 */
package app.compose.composables

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.Colors

@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors().copy(
            checkedThumbColor = Colors.primary500,
            checkedTrackColor = Colors.primary100,
            checkedBorderColor = Colors.primary100,
            uncheckedThumbColor = Colors.primaryBackground,
            uncheckedTrackColor = Colors.neutrals100,
            uncheckedBorderColor = Colors.neutrals100,
        ),
    )
}
