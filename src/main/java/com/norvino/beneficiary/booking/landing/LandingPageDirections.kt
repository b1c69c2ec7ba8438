/*
 * Holds the fixed navigation actions out of the landing page. The private constructor prevents
 * instances. Each companion function wraps one action id in an ActionOnlyNavDirections that
 * carries no arguments, ready to hand straight to a NavController.
 */
package com.norvino.beneficiary.booking.landing

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.R

class LandingPageDirections private constructor() {
    companion object {
        fun getExperienceListStayAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_landingPage_to_experienceListStay)

        fun getExperienceListRaldeTiaAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_landingPage_to_experienceListRaldeTia)

        fun getBrasaRexAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_landingPage_to_brasaRex)

        fun getCymeTecAction(): NavDirections =
                ActionOnlyNavDirections(R.id.action_landingPage_to_cymeTec)
    }
}
