package app.navigators

import android.app.Activity
import app.navigation4.AnimatedActivityNavigator
import com.norvino.beneficiary.booking.checkout.cancellationpolyicy.CancellationPolicyActivity

/**
 * Opens the cancellation policy screen over the booking screen whose free-cancellation policy was
 * tapped.
 */
class CancellationPolicyNavigator(activity: Activity) :
    AnimatedActivityNavigator<CancellationPolicyActivity>(CancellationPolicyActivity::class.java, activity)
