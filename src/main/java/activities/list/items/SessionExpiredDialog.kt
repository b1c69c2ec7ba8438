/*
 * Shows a modal dialog with an icon, a message and one button. Back presses and taps outside
 * cannot close it, so the button, which calls onConfirmation, is its only action.
 */
package activities.list.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.composables.PrimaryButton
import resources.R
import theme.DawnColors
import theme.DawnTypography

/**
 * The dialog stays on screen while this composable is in composition, so closing it depends on how
 * the caller handles onConfirmation.
 */
@Composable
fun SessionExpiredDialog(
    onConfirmation: () -> Unit
) {
    // The empty onDismissRequest and both disabled dismiss flags together leave no way to close
    // the dialog except the button.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        // The background is applied before the padding, so the padding sits inside the rounded
        // surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(DawnColors.surface, RoundedCornerShape(4.dp))
                .padding(
                    horizontal = 18.dp,
                    vertical = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                modifier = Modifier.size(28.dp),
                painter = painterResource(R.drawable.ic_clock_small),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.friday_timeout_text),
                modifier = Modifier.padding(
                    top = 20.dp,
                    bottom = 18.dp
                ),
                style = DawnTypography.body
            )

            // The click is passed straight to onConfirmation without any local state change.
            PrimaryButton(
                text = stringResource(R.string.friday_timeout_cta),
                modifier = Modifier.width(110.dp),
                onClick = onConfirmation
            )
        }
    }
}
