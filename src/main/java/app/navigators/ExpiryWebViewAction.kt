/*
 * Builds the success-screen intent from a class-name string rather than a class reference, so no
 * compile-time reference to that activity is needed. BaseNavigator's fade animations apply to the
 * transition.
 */
package app.navigators

import android.app.Activity
import android.content.Intent
import app.navigation4.BaseNavigator

/**
 * Sent once the checkout is confirmed: opens the booking success screen
 * (upsellsuccessdetails.activities.UpsellSuccessDetailsActivity), named by its class name.
 */
class ExpiryWebViewAction(activity: Activity) :
    BaseNavigator(activity, enterAnimation = android.R.anim.fade_in, exitAnimation = android.R.anim.fade_out) {

    /**
     * Yields null when the activity reference is gone. A wrong class name only fails when the
     * intent is started, with ActivityNotFoundException.
     */
    override fun createIntent(): Intent? = activity?.let { Intent().setClassName(it, SUCCESS_ACTIVITY) }

    companion object {
        private const val SUCCESS_ACTIVITY =
            "com.norvino.beneficiary.booking.checkout.upsellsuccessdetails.activities.UpsellSuccessDetailsActivity"
    }
}
