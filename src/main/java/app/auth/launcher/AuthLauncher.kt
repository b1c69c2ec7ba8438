/*
 * Builds navigators that open AuthActivity in login or signup mode, storing the choice as an
 * isSignup Boolean in the extras Bundle, plus one that opens HomeActivity from any Context.
 */
package app.auth.launcher

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.navigation4.ActivityNavigator
import app.navigation4.ContextActivityNavigator
import com.norvino.beneficiary.authentication.AuthActivity
import com.norvino.beneficiary.home.HomeActivity

/**
 * The private constructor leaves forLogin and forSignup as the only ways to build one.
 */
class AuthLauncher private constructor(
    activity: Activity,
    isSignup: Boolean,
) : ActivityNavigator<AuthActivity>(
    AuthActivity::class.java,
    activity,
    Bundle().apply {
        putBoolean("isSignup", isSignup)
    }
) {
    companion object {
        fun forLogin(activity: Activity): AuthLauncher {
            return AuthLauncher(activity, false)
        }

        fun forSignup(activity: Activity): AuthLauncher {
            return AuthLauncher(activity, true)
        }

        /**
         * Opens the home as the root of a fresh task, as after a log-in.
         */
        fun homeIntent(context: Context): ActivityNavigator<HomeActivity> =
            object : ContextActivityNavigator<HomeActivity>(HomeActivity::class.java, context) {}
    }
}
