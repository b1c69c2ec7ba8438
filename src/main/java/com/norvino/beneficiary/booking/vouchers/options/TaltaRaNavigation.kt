/*
 * Builds argument-free navigation directions from the taltaRa destination to five other screens,
 * each wrapped in ActionOnlyNavDirections so callers can pass the result straight to
 * NavController.navigate. The companion object keeps no state, so these factories can be called in
 * any order.
 */
package com.norvino.beneficiary.booking.vouchers.options

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.R

class TaltaRaNavigation {

    companion object {

        /**
         * Every action id starts from the taltaRa destination, so navigating with one only
         * resolves while that destination is current.
         */
        fun toFavoriteActivities(): NavDirections =
            ActionOnlyNavDirections(R.id.action_taltaRa_to_favoriteActivitiesFragment)

        fun toVoucherTicket(): NavDirections =
            ActionOnlyNavDirections(R.id.action_taltaRa_to_voucherTicket)

        fun toRaldeTiaExperienceList(): NavDirections =
            ActionOnlyNavDirections(R.id.action_taltaRa_to_raldeTiaExperienceList)

        fun toExchangeWebView(): NavDirections =
            ActionOnlyNavDirections(R.id.action_taltaRa_to_exchangeWebViewFragment)

        fun toLandingPage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_taltaRa_to_landingPageFragment)
    }
}
