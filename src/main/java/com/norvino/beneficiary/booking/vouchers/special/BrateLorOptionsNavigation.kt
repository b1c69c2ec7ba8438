package com.norvino.beneficiary.booking.vouchers.special

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.R

/**
 * Action ids here are defined on brateLorOptionsFragment and resolve only while it is the
 * current destination.
 */
class BrateLorOptionsNavigation {

    companion object {

        /**
         * Leads from the special options screen to the regular voucher options screen.
         */
        fun toTaltaRa(): NavDirections =
            ActionOnlyNavDirections(R.id.action_brateLorOptionsFragment_to_taltaRa)

        fun toBrateLorWebView(): NavDirections =
            ActionOnlyNavDirections(R.id.action_brateLorOptionsFragment_to_brateLorWebViewFragment)
    }
}
