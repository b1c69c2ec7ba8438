/*
 * Round-trips one flag through a Bundle under the "isSignup" key. A key that is absent reads as
 * false, the same as the default.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments AuthActivity reads from its launching intent (put by app.auth.launcher.AuthLauncher):
 * whether the sign-up screen opens first instead of the login screen.
 */
data class AuthViewModel(val isSignup: Boolean = false) : NavArgs {

    /**
     * A method accessor for the isSignup property, for callers that use a getter.
     */
    fun isSignUp(): Boolean = isSignup

    fun toBundle(): Bundle = Bundle().apply { putBoolean(IS_SIGNUP_KEY, isSignup) }

    companion object {
        private const val IS_SIGNUP_KEY = "isSignup"

        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthViewModel {
            bundle.classLoader = AuthViewModel::class.java.classLoader
            return AuthViewModel(bundle.getBoolean(IS_SIGNUP_KEY, false))
        }
    }
}
