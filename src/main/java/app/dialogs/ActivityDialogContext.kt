/*
 * Navigator that opens the review screen with a fade-in and fade-out, naming the target activity
 * by a class-name string instead of a class reference.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import app.navigation4.BaseNavigator

/**
 * Leaves the checkout forms (user details, billing details) for the booking review screen
 * (upsellreviewdetails.activities.SyneVanDetailsActivity), where the booking is confirmed. The
 * review activity is named by its class name.
 */
class ActivityDialogContext(activity: Activity) :
    BaseNavigator(activity, enterAnimation = android.R.anim.fade_in, exitAnimation = android.R.anim.fade_out) {

    /**
     * Returns null, so no intent is built, when the navigator has no activity. Otherwise the
     * intent targets the review activity in the package of that activity's context.
     */
    override fun createIntent(): Intent? = activity?.let { Intent().setClassName(it, REVIEW_ACTIVITY) }

    companion object {
        private const val REVIEW_ACTIVITY =
            "com.norvino.beneficiary.booking.checkout.upsellreviewdetails.activities.SyneVanDetailsActivity"
    }
}
