/*
 * Implements the loading step by swapping the onboarding fragment into the welcome activity, and
 * ignores the NavControllerNavigator argument. The showInWelcome helper sits in the companion so
 * other steps can place fragments in the same container the same way.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.ActivityTracker
import app.loading.LoadingNavigator
import app.navigation4.NavControllerNavigator
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.features.welcome.onboarding.OnboardingFragment

/**
 * Opens the onboarding after the splash: it replaces the splash in the welcome activity's
 * container. Outside the welcome activity nothing is shown.
 */
class OnboardingNavigator(
    private val activityTracker: ActivityTracker,
) : LoadingNavigator {

    override fun navigate(navigator: NavControllerNavigator?) {
        showInWelcome(activityTracker, OnboardingFragment())
    }

    companion object {
        /**
         * Replaces the fragment shown by the current activity when it is the welcome activity.
         */
        fun showInWelcome(activityTracker: ActivityTracker, fragment: Fragment) {
            // The safe cast and elvis return early when no activity is tracked or the current one
            // is another screen, so no transaction is started.
            val activity = activityTracker.currentActivity as? WelcomeActivity ?: return
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
