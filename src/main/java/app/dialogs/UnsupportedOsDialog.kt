/*
 * Shows a non-cancelable notice that the OS is no longer supported. Its button tracks the alert
 * click and DeprecatedSdkAction, then opens the TextLabels footer as a URL or finishes the
 * activity, and finally dismisses the dialog. dismissEvent also finishes the activity.
 */
package app.dialogs

import app.actions.AlertPresentedAction
import app.actions.DeprecatedSdkAction
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import app.resources2.StringIds
import app.core.StateViewModel
import app.di2.Marker
import org.koin.android.ext.android.get
import appnavigation.UrlOpener
import ui.text.TextLabels

fun <Binding, ViewModel : StateViewModel<*>, State : Marker> BaseStateViewBindingActivity<Binding, ViewModel, State>.showUnsupportedOperatingSystem() {
    showDialog(
        title = StringIds.app_name,
        content = StringIds.deprecated_message,
        positiveText = StringIds.homepage_unavailable_boxes_go_button,
        positiveAction = { di, _ ->
            tracker.track(
                AlertPresentedAction(
                    message = getString(StringIds.deprecated_message),
                    clickedButton = getString(StringIds.homepage_unavailable_boxes_go_button)
                )
            )
            tracker.track(DeprecatedSdkAction)
            // Open the configured store URL, or close the screen when none is set
            get<TextLabels>().getFooter().takeIf { it.isNotEmpty() }?.let {
                // Because ?: tests the result of let, finish() runs when the footer is empty and
                // also whenever openUrl returns null.
                get<UrlOpener>().openUrl(it)
            } ?: finish()
            di.dismiss()
        },
        cancelable = false,
        dismissEvent = { finish() }
    )
}
