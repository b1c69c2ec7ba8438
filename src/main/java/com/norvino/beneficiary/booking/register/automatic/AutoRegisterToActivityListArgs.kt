/*
 * Builds NavDirections for the auto_register_to_activity_list action, carrying one
 * BookingEntryPoints value. The direction class is private, so Factory.toDirections is the only
 * way to create it. Its argument Bundle is rebuilt on every read of arguments, under the key
 * "bookingEntryPoints".
 */
package com.norvino.beneficiary.booking.register.automatic

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norvino.beneficiary.booking.BookingEntryPoints
import java.io.Serializable

/**
 * Navigation directions from automatic registration to the activity list.
 */
class AutoRegisterToActivityListArgs {
    private data class AutoRegisterToActivityList(
        private val bookingEntryPoints: BookingEntryPoints
    ) : NavDirections {
        override val actionId = com.norvino.beneficiary.common.R.id.auto_register_to_activity_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable. The check is on the class, not the
                // instance, so every read takes the same branch, and a type that is neither throws
                // each time.
                if (Parcelable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                    result.putParcelable("bookingEntryPoints", this.bookingEntryPoints as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                    result.putSerializable("bookingEntryPoints", this.bookingEntryPoints as Serializable)
                } else {
                    throw UnsupportedOperationException(BookingEntryPoints::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object Factory{
        fun toDirections(bookingEntryPoints: BookingEntryPoints): NavDirections
        = AutoRegisterToActivityList(bookingEntryPoints = bookingEntryPoints)
    }
}
