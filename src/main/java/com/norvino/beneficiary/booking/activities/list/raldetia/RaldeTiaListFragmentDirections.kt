/*
 * Builds the navigation actions that lead away from this list. Six factories wrap a fixed action
 * id in an argument-free ActionOnlyNavDirections. toFilterBooking instead returns a private
 * FilterBookingAction that keeps the chosen ActivityType and turns it into a Bundle only when the
 * arguments are read. The factories share no state, so they can be called in any order.
 */
package com.norvino.beneficiary.booking.activities.list.raldetia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import resources.R
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import java.io.Serializable

class RaldeTiaListFragmentDirections {
    companion object {
        fun toActivityDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceRaldeTiaListFragment_to_activityDetailsFragment)
        fun toMap(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceListRaldeTiaFragment_to_mapFragment)
        fun toBrasaRex(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceRaldeTiaList_to_brasaRex)
        fun toCymeTec(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceRaldeTiaList_to_cymeTec)
        fun toFavoriteActivities(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceListRaldeTiaFragment_to_favoriteActivitiesFragment)
        fun toTaltaRa(): NavDirections = ActionOnlyNavDirections(R.id.action_experienceRaldeTiaList_to_taltaRa)
        fun toFilterBooking(activityType: ActivityType): NavDirections = FilterBookingAction(activityType)
    }

    /**
     * As a data class, two actions with equal activityType values are equal and hash alike.
     */
    private data class FilterBookingAction(private val activityType: ActivityType): NavDirections {
        override val actionId = R.id.action_experienceRaldeTiaListFragment_to_filterBooking

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so no two readers share one
                // instance.
                val result = Bundle()
                // The test looks at the ActivityType class, not the instance, so every value takes
                // the same branch, and Parcelable is chosen when a type is both.
                if (Parcelable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putParcelable("activityType", activityType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityType::class.java)) {
                    result.putSerializable("activityType", activityType as Serializable)
                } else {
                    // This is thrown from the getter, not the constructor, so building the action
                    // succeeds and the failure comes only when arguments are read.
                    throw UnsupportedOperationException(ActivityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The Bundle holds one entry, under the key "activityType", which is the key the
                // destination must read.
                return result
            }

        override fun toString(): String =
            "ActionExperienceRaldeTiaListFragmentToFilterBooking(activityType=" + activityType + ")"
    }
}
