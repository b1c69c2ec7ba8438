/*
 * Shows a non-cancelable maintenance notice. Its only button logs the message and the OK label
 * through the tracker, then finishes the activity and dismisses the dialog.
 */
package app.dialogs

import app.actions.AlertPresentedAction
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import app.resources2.StringIds
import app.core.StateViewModel
import app.di2.Marker

fun <Binding, ViewModel : StateViewModel<*>, State : Marker> BaseStateViewBindingActivity<Binding, ViewModel, State>.showMaintenanceMode() {
    // Unlike the update dialog, this one passes resource ids rather than resolved strings.
    showDialog(
        title = StringIds.app_name,
        content = StringIds.server_maintenance,
        positiveText = StringIds.ok,
        positiveAction = { di, _ ->
            tracker.track(
                AlertPresentedAction(
                    message = getString(StringIds.server_maintenance),
                    clickedButton = getString(StringIds.ok)
                )
            )
            finish()
            di.dismiss()
        },
        cancelable = false
    )
}
