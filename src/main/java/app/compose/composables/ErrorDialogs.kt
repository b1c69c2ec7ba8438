/*
 * Shows a modal alert dialog with a title taken from a string resource, an error message and one
 * confirm button that calls onConfirmation. The dialog never closes itself, so the caller decides
 * when to stop showing it.
 */
package app.compose.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.Colors

@Composable
fun GenericErrorDialog(titleRes: Int, error: String, onConfirmation: () -> Unit) {
    // An empty onDismissRequest means back presses and outside taps do nothing, so only the button
    // reports a user action.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = { onConfirmation() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = Colors.primary500
                ),
                content = ErrorDialogsSingletons.okButtonLambda
            )
        },
        title = { Text(text = stringResource(titleRes)) },
        text = { Text(text = error) },
        shape = RoundedCornerShape(5.dp),
        containerColor = Colors.primaryBackground
    )
}
