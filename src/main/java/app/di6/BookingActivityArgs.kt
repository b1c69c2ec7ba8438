/*
 * Wraps the one required booking entry-point argument and rebuilds it from a Bundle, checking
 * presence, type support and non-nullness, in that order, before constructing.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norvino.beneficiary.booking.BookingEntryPoints
import java.io.Serializable

data class BookingActivityArgs(
    val bookingEntryPoints: BookingEntryPoints
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = bundle.run {
            // Setting the class loader first lets the Bundle unmarshal the app's own Parcelable
            // classes.
            classLoader = BookingActivityArgs::class.java.classLoader
            if (!containsKey("bookingEntryPoints")) {
                throw IllegalArgumentException("Required argument \"bookingEntryPoints\" is missing and does not have an android:defaultValue")
            }
            // Rejects types that a Bundle cannot carry as Parcelable or Serializable.
            if (!Parcelable::class.java.isAssignableFrom(BookingEntryPoints::class.java) && !Serializable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                throw UnsupportedOperationException(BookingEntryPoints::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but mapped to null still throws here.
            val bookingEntryPoints = get("bookingEntryPoints") as BookingEntryPoints? ?: throw IllegalArgumentException("Argument \"bookingEntryPoints\" is marked as non-null but was passed a null value.")
            BookingActivityArgs(bookingEntryPoints)
        }
    }
}
