/*
 * Navigation listener that ignores the nav controller it is given and swaps the language fragment
 * into the welcome activity through the shared onboarding helper.
 */
package app.navigation

import app.core.ActivityTracker
import app.navigation4.NavControllerNavigator
import com.norvino.beneficiary.features.welcome.start.ChooseLanguageFragment
import ui.navigation.BaseNavigationListener

/**
 * Opens the language choice after the splash (the start flow could not settle on a language):
 * it replaces the splash in the welcome activity's container.
 */
class ChooseLanguageNavigator(
    private val activityTracker: ActivityTracker,
) : BaseNavigationListener {

    override fun navigate(navigator: NavControllerNavigator?) {
        // A new fragment is built on every navigate call, so no selection state carries over
        // between calls.
        OnboardingNavigator.showInWelcome(activityTracker, ChooseLanguageFragment())
    }
}
