/*
 * Holds navigation directions out of the login screen, and the getter builds a new
 * ActionOnlyNavDirections for AuthViewIds.login_to_signup on each access.
 */
package com.norvino.beneficiary.authentication.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import auth.ids.AuthViewIds

object LoginNavigation {
    val actions = Actions()

    class Actions {
        val loginToSignupAction: NavDirections
            get() = ActionOnlyNavDirections(AuthViewIds.login_to_signup)
    }
}
