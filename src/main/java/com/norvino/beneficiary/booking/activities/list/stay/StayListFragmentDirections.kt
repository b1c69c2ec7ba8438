/*
 * Builds the navigation actions that lead away from the stay list. Six factories return
 * argument-free ActionOnlyNavDirections for fixed action ids. toFilterBooking returns a private
 * FilterBookingAction that carries one ActivityType and packs it into a Bundle each time the
 * navigation library asks for arguments. Each call makes a new object that depends only on its
 * argument, so call order does not matter.
 */
package com.norvino.beneficiary.booking.activities.list.stay

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import resources.R
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import java.io.Serializable

class StayListFragmentDirections {
    companion object {
        fun toActivityDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceListStayFragment_to_activityDetailsFragment)
        fun toMap(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceListStayFragment_to_mapFragment)
        fun toBrasaRex(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceStayList_to_brasaRex)
        fun toCymeTec(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceStayList_to_cymeTec)
        fun toFavoriteActivities(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceListStayFragment_to_favoriteActivitiesFragment)
        fun toTaltaRa(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceStayList_to_taltaRa)
        fun toFilterBooking(activityType: ActivityType): NavDirections = FilterBookingAction(activityType)
    }

    /**
     * activityType is private, so it reaches the filter destination only through arguments, and
     * data-class equality compares it alone.
     */
    private data class FilterBookingAction(private val activityType: ActivityType): NavDirections {
        override val actionId = R.id.action_stayActivities_to_filterBooking

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // The Bundle is made fresh per read of arguments and never cached.
                val result = Bundle()
                // The branch is chosen from ActivityType's class, so every instance is stored the
                // same way, with Parcelable taking priority over Serializable.
                if (Parcelable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putParcelable("activityType", activityType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putSerializable("activityType", activityType as Serializable)
                } else {
                    // This is raised lazily, when arguments are first read, not when
                    // toFilterBooking is called.
                    throw UnsupportedOperationException(ActivityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * This replaces the data-class default, giving a fixed label followed by activityType's
         * own toString inside the parentheses.
         */
        override fun toString(): String =
            "ActionStayActivitiesToFilterBooking(activityType=" + activityType + ")"
    }
}
