/*
 * Implements DialogBuilderFactory with a fresh AlertDialog.Builder for every call.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

class AlertDialogBuilderFactory : DialogBuilderFactory {

    override fun create(context: Context, block: AlertDialog.Builder.() -> Unit): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        // The block configures the builder first; create() returns the dialog without showing it.
        block(dialogBuilder)
        return dialogBuilder.create()
    }
}
