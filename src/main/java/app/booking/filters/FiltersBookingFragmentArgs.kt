/*
 * Rebuilds the booking filters screen's navigation arguments from a Bundle, which must hold a
 * non-null ActivityType under the key "activityType". fromBundle either returns the arguments or
 * throws; it never falls back to a default.
 */
package app.booking.filters

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.norvino.beneficiary.domain.booking.activity.model.ActivityType
import java.io.Serializable

data class FiltersBookingFragmentArgs(val activityType: ActivityType) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FiltersBookingFragmentArgs {
            // Uses this class's class loader so the bundle can unmarshal ActivityType when it
            // reads the value.
            bundle.classLoader = FiltersBookingFragmentArgs::class.java.classLoader
            val __activityType : ActivityType
            if (bundle.containsKey("activityType")) {
                // Before reading the value, throws UnsupportedOperationException unless
                // ActivityType is Parcelable or Serializable.
                if (!Parcelable::class.java.isAssignableFrom(ActivityType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ActivityType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ActivityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null also throws IllegalArgumentException.
                __activityType = bundle.get("activityType") as ActivityType? ?: throw IllegalArgumentException("Argument \"activityType\" is marked as non-null but was passed a null value.")
            } else {
                throw  IllegalArgumentException("Required argument \"activityType\" is missing and does not have an android:defaultValue")
            }
            return FiltersBookingFragmentArgs(__activityType)
        }
    }
}
