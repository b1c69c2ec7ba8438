/*
 * Abstracts dialog construction so callers configure an AlertDialog.Builder through a lambda.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

interface DialogBuilderFactory {

    fun create(context: Context, block: AlertDialog.Builder.() -> Unit): AlertDialog
}
