/*
 * Rebuilds the calendar fragment's single flag from a navigation bundle.
 */
package com.norvino.beneficiary.booking.activities.calendar

import android.os.Bundle
import androidx.navigation.NavArgs

data class PartnerCalendarFragmentArgs(
    val isFromMelveToBanner: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PartnerCalendarFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = PartnerCalendarFragmentArgs::class.java.classLoader
            return PartnerCalendarFragmentArgs(
                isFromMelveToBanner = if (bundle.containsKey("isFromMelveToBanner")) bundle.getBoolean(
                    "isFromMelveToBanner"
                ) else false
            )
        }
    }
}
