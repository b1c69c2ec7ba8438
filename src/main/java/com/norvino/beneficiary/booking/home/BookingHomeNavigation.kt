/*
 * Builds the navigation directions that lead from the booking home to the vouchers list.
 */
package com.norvino.beneficiary.booking.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

class BookingHomeNavigation private constructor() {
    companion object {
        /**
         * Action-only directions carry no arguments.
         */
        fun voucherListAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.home_to_voucher_vouchers_list)
    }
}
