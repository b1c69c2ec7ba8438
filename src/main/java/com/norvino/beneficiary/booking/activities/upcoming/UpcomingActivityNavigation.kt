/*
 * Builds the NavDirections for the three destinations this details fragment can open. Each one
 * wraps a navigation-graph action id and carries no arguments. Because the companion is named
 * NavigationActions, callers can reach these builders through that name or directly on the class.
 */
package com.norvino.beneficiary.booking.activities.upcoming

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import bookingnav.R

/**
 * Navigation actions for UpcomingActivityDetailsFragment
 */
class UpcomingActivityNavigation {
    companion object NavigationActions {

        fun cancellationPolicyAction(): NavDirections = ActionOnlyNavDirections(R.id.action_upcomingActivityDetailsFragment_to_cancellationPolicyFragment)

        fun cancellationWebViewAction(): NavDirections = ActionOnlyNavDirections(R.id.action_upcomingActivityDetailsFragment_to_cancellationWebViewFragment)

        fun voucherTicketAction(): NavDirections = ActionOnlyNavDirections(R.id.action_upcomingActivityDetailsFragment_to_voucherTicket)
    }
}
