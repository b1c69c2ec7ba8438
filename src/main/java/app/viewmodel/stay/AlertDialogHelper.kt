package app.viewmodel.stay

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Builds the plain message dialogs of the stateful screens.
 */
object AlertDialogHelper {

    /**
     * Shows a dialog holding only [message], with no buttons; it cannot be cancelled by the user, so
     * the caller dismisses it (e.g. when loading ends).
     */
    fun showMessageDialog(context: Context, message: String): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .show()
}
