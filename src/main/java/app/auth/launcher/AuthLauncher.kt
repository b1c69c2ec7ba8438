package app.auth.launcher

import android.app.Activity
import android.os.Bundle
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.authentication.AuthActivity

/**
 * The constructor is private, so use forLogin or forSignup; they differ only in the isSignup extra
 * passed to AuthActivity.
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
    }
}
