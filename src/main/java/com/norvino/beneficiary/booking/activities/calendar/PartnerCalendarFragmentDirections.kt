/*
 * Builds the one navigation action out of the partner calendar, to the price breakdown, with no
 * arguments. The private constructor leaves the companion factory as the only way in.
 */
package com.norvino.beneficiary.booking.activities.calendar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

class PartnerCalendarFragmentDirections private constructor() {
    companion object {
        fun toPriceBreakdown(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_partnerCalendarFragment_to_priceBreakdownFragment)

    }
}
