/*
 * Closed set of navigation intents an activity details screen can emit; being sealed, a when over
 * it can be exhaustive, and only GoToPartnerCalendar carries data.
 */
package com.norvino.beneficiary.booking.activities.details

sealed class ActivityDetailsAction {
    object OpenMapAction : ActivityDetailsAction()
    object OpenReviewsAction : ActivityDetailsAction()
    object OpenPriceBreakdownAction : ActivityDetailsAction()
    data class GoToPartnerCalendar(val isFromMelveToBanner: Boolean) : ActivityDetailsAction()
    object OpenSpecialWebViewAction : ActivityDetailsAction()
    object OpenUserDetailsFormAction : ActivityDetailsAction()
    object OpenDefaultAction : ActivityDetailsAction()
}
