/*
 * Builds the navigation actions that lead away from the map. Five factories wrap fixed action ids
 * in argument-free ActionOnlyNavDirections. toFilterBooking returns a private FilterBookingAction
 * that holds the chosen ActivityType and turns it into a one-entry Bundle on demand. The factories
 * share no state and may be called in any order.
 */
package com.norvino.beneficiary.booking.activities.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import resources.R
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import java.io.Serializable

class MapFragmentDirections {
    companion object {
        fun toActivityDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceMapFragment_to_activityDetailsFragment)
        fun toFavoriteActivities(): NavDirections = ActionOnlyNavDirections(R.id.action_mapsFragment_to_favoriteActivitiesFragment)
        fun toBrasaRex(): NavDirections = ActionOnlyNavDirections(R.id.action_mapsFragment_to_brasaRexFragment)
        fun toCymeTec(): NavDirections = ActionOnlyNavDirections(R.id.action_mapsFragment_to_cymeTecFragment)
        fun toTaltaRa(): NavDirections = ActionOnlyNavDirections(R.id.action_mapsFragment_to_taltaRa)
        fun toFilterBooking(activityType: ActivityType): NavDirections = FilterBookingAction(activityType)
    }

    /**
     * The data class compares and hashes by activityType alone, and keeps it private so it leaves
     * only through arguments.
     */
    private data class FilterBookingAction(private val activityType: ActivityType): NavDirections {
        override val actionId = R.id.action_mapsFragment_to_filterBooking

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // This getter rebuilds the Bundle on every access.
                val result = Bundle()
                // This checks the static ActivityType class, not the value, so every instance goes
                // down the same branch, and Parcelable wins when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putParcelable("activityType", activityType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putSerializable("activityType", activityType as Serializable)
                } else {
                    // The exception surfaces only when arguments is read, not when the action is
                    // created.
                    throw UnsupportedOperationException(ActivityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The single entry sits under "activityType", so the destination has to read that
                // key.
                return result
            }

        /**
         * This overrides the data-class default with a fixed label followed by activityType's
         * toString.
         */
        override fun toString(): String =
            "ActionMapsFragmentToFilterBooking(activityType=" + activityType + ")"
    }
}
