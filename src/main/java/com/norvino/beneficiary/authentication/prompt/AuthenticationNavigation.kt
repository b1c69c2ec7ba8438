/*
 * Builds the NavDirections for leaving the authentication prompt. Callers use the shared factory,
 * which wraps the given isSignup flag in a private action class. Each class pairs a fixed action
 * ID with a bundle holding that flag under the key "isSignup", so the destination has to read that
 * same key.
 */
package com.norvino.beneficiary.authentication.prompt

import android.os.Bundle
import androidx.navigation.NavDirections
import auth.ids.AuthViewIds

object AuthenticationNavigation {

    val factory = ActionFactory()
    class ActionFactory {
        fun loginAction(isSignup: Boolean): NavDirections = AuthenticationToLogin(
            isSignup = isSignup
        )
        fun signupAction(isSignup: Boolean): NavDirections = AuthenticationToSignup(
            isSignup = isSignup
        )
    }

    private data class AuthenticationToLogin(
        private val isSignup : Boolean = false
    ) : NavDirections {
        override val actionId: Int = AuthViewIds.authentication_to_login

        /**
         * A fresh Bundle is built on every read rather than cached.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isSignup", isSignup)
            }

    }

    private data class AuthenticationToSignup(
        private val isSignup : Boolean = false
    ) : NavDirections {
        override val actionId: Int = AuthViewIds.authentication_to_signup

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isSignup", isSignup)
            }

    }
}
