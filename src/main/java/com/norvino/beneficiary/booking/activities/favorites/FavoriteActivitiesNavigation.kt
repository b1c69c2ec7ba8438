/*
 * Builds the fixed navigation directions the favourites fragment uses to leave its screen: to the
 * RaldeTia experience list, to activity details and to the landing page.
 */
package com.norvino.beneficiary.booking.activities.favorites

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ResourceIds

class FavoriteActivitiesNavigation {
    companion object {
        /**
         * Each call returns a new ActionOnlyNavDirections holding only the action id with empty
         * arguments.
         */
        fun getExperienceRaldeTiaListAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_favoriteActivitiesFragment_to_experienceRaldeTiaListFragment)

        fun getActivityDetailsAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_favoriteActivitiesFragment_to_activityDetailsFragment)

        fun getLandingPageAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_favoriteActivitiesFragment_to_landingPageFragment)
    }
}
