/*
 * Builds the navigation action that leads from manual voucher entry to the activity list, with one
 * BookingEntryPoints value as its only argument. Callers get the action from the companion
 * factory. The private data class packs the value into a new Bundle under the "bookingEntryPoints"
 * key each time arguments is read.
 */
package com.norvino.beneficiary.booking.register.manual

import android.os.Bundle
import android.os.Parcelable
import com.norvino.beneficiary.booking.BookingEntryPoints
import java.io.Serializable
import app.resources.ResourceIds
import androidx.navigation.NavDirections

class ManualRegisterDirections private constructor() {
    private data class ManualRegisterToActivityList(
        private val bookingEntryPoints: BookingEntryPoints
    ) : NavDirections {
        override val actionId: Int = ResourceIds.manual_register_to_activity_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made against the class, not the instance, so every call takes the
                // same branch. If BookingEntryPoints is neither Parcelable nor Serializable,
                // reading arguments throws instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    result.putParcelable("bookingEntryPoints",
                            this.bookingEntryPoints as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                    result.putSerializable("bookingEntryPoints",
                            this.bookingEntryPoints as Serializable)
                } else {
                    throw UnsupportedOperationException(BookingEntryPoints::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * This is the only way to create the action, because the data class is private.
         */
        fun toActivityList(bookingEntryPoints: BookingEntryPoints): NavDirections =
                ManualRegisterToActivityList(bookingEntryPoints)
    }
}
