/*
 * Provides two Compose alert dialogs for the payment web view flow: a timeout notice with a single
 * confirm button, and a quit prompt that offers continue or leave. The public functions delegate
 * to private drawing functions. Both dialogs turn off dismissal by back press and by tapping
 * outside. They therefore close only when the caller stops composing them, for example after a
 * button callback changes state.
 */
package app.payments.webview

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.compose.composables.PrimaryTextButton
import app.resources2.StringIds

/**
 * Stateless holder, so callers pass all behaviour in as callbacks.
 */
object PaymentDialogs {
    @Composable
    fun showPaymentTimeoutDialog(
        onConfirm: () -> Unit,
    ) = drawPaymentTimeoutDialog(onConfirm = onConfirm)

    @Composable
    fun showQuitPaymentDialog(
        onContinue: () -> Unit,
        onLeave: () -> Unit,
    ) = drawQuitPaymentDialog(onContinue = onContinue, onLeave = onLeave)

    @Composable
    private fun drawPaymentTimeoutDialog(onConfirm: () -> Unit) {
        // Prevent user from closing the dialog.
        val onDismissListener = {
            // no-op
        }

        // onDismissRequest is a no-op and only a confirm button is supplied, so onConfirm is the
        // single way to act on this dialog.
        AlertDialog(
            onDismissRequest = onDismissListener,
            confirmButton = {
                PrimaryTextButton(
                    text = stringResource(StringIds.ogone_time_out_error_dialog_button),
                    onClick = onConfirm,
                )
            },
            title = ComposableSingletons.timeoutErrorDialogTitleLambda,
            text = ComposableSingletons.timeoutErrorDialogLambda,
            shape = RoundedCornerShape(4.dp),
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }

    @Composable
    private fun drawQuitPaymentDialog(
        onContinue: () -> Unit,
        onLeave: () -> Unit,
    ) {
        // Prevent user from closing the dialog.
        val onDismissListener = {
            // no-op
        }

        // Continue goes in the confirm slot and leave in the dismiss slot, and each button only
        // runs the callback it was given.
        AlertDialog(
            onDismissRequest = onDismissListener,
            confirmButton = {
                PrimaryTextButton(
                    text = stringResource(StringIds.continue_button),
                    onClick = onContinue,
                )
            },
            dismissButton = {
                PrimaryTextButton(
                    text = stringResource(StringIds.upsell_cancellation_dialog_leave_button),
                    onClick = onLeave,
                )
            },
            title = ComposableSingletons.incompleteErrorTitleLambda,
            text = ComposableSingletons.incompleteErrorDialogLambda,
            shape = RoundedCornerShape(4.dp),
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        )
    }
}
