/*
 * Builds the navigation action from the billing details form to the price breakdown screen.
 */
package com.norvino.beneficiary.booking.checkout.billing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

class BillingNavigation {

    companion object {
        /**
         * Returns directions that carry only the action id and no arguments.
         */
        fun toPriceBreakdown(): NavDirections {
            return ActionOnlyNavDirections(
                ResourceIds.action_billingDetailsFormFragment_to_priceBreakdownFragment
            )
        }
    }
}
