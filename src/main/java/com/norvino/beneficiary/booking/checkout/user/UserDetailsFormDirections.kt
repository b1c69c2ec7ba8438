/*
 * Builds navigation directions from the user details form. Each factory wraps one fixed action ID
 * with no arguments, one for billing details and one for the price breakdown destination.
 */
package com.norvino.beneficiary.booking.checkout.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

class UserDetailsFormDirections private constructor() {

    companion object {

        fun billingDetailsAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_userDetailsFormFragment_to_billingDetailsFormFragment)

        fun priceBreakdownAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_userDetailsFormFragment_to_priceBreakdownFragment)
    }
}
