/*
 * Turns an app-update state into a response: a suggested update shows a non-cancelable dialog
 * offering to update or continue, while a forced update hands off to a navigator from Koin. Both
 * dialog buttons log the shown message and the clicked label through the activity's tracker.
 * Updating opens the store listing and finishes the activity. Once the dialog has been requested,
 * the soft update is marked as already notified.
 */
package app.dialogs

import app.actions.AlertPresentedAction
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.state2.AppUpdateType
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import app.resources2.StringIds
import app.core.StateViewModel
import app.di2.Marker
import app.state2.SetAlreadyNotifiedSoftUpdateUseCase
import appnavigation.ForceUpdateNavigator
import org.koin.android.ext.android.get

suspend fun <Binding, ViewModel : StateViewModel<*>, State : Marker> BaseStateViewBindingActivity<Binding, ViewModel, State>.showAppVersionDialog(
    appVersionState: AppUpdateType
) {
    // Only SUGGEST and FORCE act on the screen; any other AppUpdateType value falls into the empty
    // else branch and shows nothing.
    when (appVersionState) {
        AppUpdateType.SUGGEST -> showSoftUpdateDialog()
        // The navigator is resolved from Koin at call time, and no dialog is shown for a forced
        // update.
        AppUpdateType.FORCE -> get<ForceUpdateNavigator>().onNavigated()
        else -> {
        }
    }
}

private suspend fun <Binding, ViewModel : StateViewModel<*>, State : Marker> BaseStateViewBindingActivity<Binding, ViewModel, State>.showSoftUpdateDialog() {
    // The placeholder in update_soft_text is filled with a fixed app name. Each action rebuilds
    // that same text, so the tracked message matches the dialog content.
    showAlertDialog(
        title = getString(StringIds.update_title),
        content = String.format(
            getString(StringIds.update_soft_text),
            "Giftora"
        ),
        cancelable = false,
        positiveText = getString(StringIds.update_update_button),
        positiveAction = { di, _ ->
            tracker.track(
                AlertPresentedAction(
                    message = String.format(
                        getString(StringIds.update_soft_text),
                        "Giftora"
                    ),
                    clickedButton = getString(StringIds.update_update_button)
                )
            )
            openStore(this)
            finish()
            di.dismiss()
        },
        negativeText = getString(StringIds.continue_button),
        negativeAction = { di, _ ->
            tracker.track(
                AlertPresentedAction(
                    message = String.format(
                        getString(StringIds.update_soft_text),
                        "Giftora"
                    ),
                    clickedButton = getString(StringIds.continue_button)
                )
            )
            di?.dismiss()
        }
    )
    // This call sits outside both button actions, so the notified flag does not depend on which
    // button is pressed.
    get<SetAlreadyNotifiedSoftUpdateUseCase>().execute(true)
}

/** Opens the app's store page, falling back to the web store when no market app is installed. */
fun openStore(context: Context) {
    val appPackageName = context.packageName
    try {
        ContextCompat.startActivity(
            context,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            ),
            null
        )
    } catch (e: ActivityNotFoundException) {
        // This fallback is outside the try, so an ActivityNotFoundException for the web URL
        // reaches the caller.
        ContextCompat.startActivity(
            context,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            ),
            null
        )
    }
}
