/*
 * Builds NavDirections for moves from the activity details destination. Argument-free targets use
 * ActionOnlyNavDirections with a fixed action id; the partner calendar route wraps its flag in a
 * private data class that writes it into a Bundle when arguments are read.
 */
package com.norvino.beneficiary.booking.activities.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

/**
 * The private constructor means callers only use the companion factories.
 */
class ActivityDetailsFragmentDirections private constructor() {
    private data class ActionActivityDetailsFragmentToPartnerCalendarFragment(
        val isFromMelveToBanner: Boolean = false
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_activityDetailsFragment_to_partnerCalendarFragment

        /**
         * A new Bundle is built on each read, and the key has to match the argument name the
         * target destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromMelveToBanner", this.isFromMelveToBanner)
                return result
            }
    }

    companion object {
        fun actionToActivityDetailsMapFragment(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_activityDetailsFragment_to_activityDetailsMapFragment)

        fun actionToActivityReviewsListFragment(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_activityDetailsFragment_to_activityReviewsListFragment)

        /**
         * The only factory taking input: passing true yields a Bundle holding isFromMelveToBanner
         * = true.
         */
        fun actionToPartnerCalendarFragment(isFromMelveToBanner: Boolean): NavDirections = ActionActivityDetailsFragmentToPartnerCalendarFragment(isFromMelveToBanner)

        fun actionToPriceBreakdownFragment(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_activityDetailsFragment_to_priceBreakdownFragment)

        fun actionToSpecialActivityWebViewFragment(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_activityDetailsFragment_to_specialActivityWebViewFragment)

        fun actionToUserDetailsFormFragment(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_activityDetailsFragment_to_userDetailsFormFragment)
    }
}
