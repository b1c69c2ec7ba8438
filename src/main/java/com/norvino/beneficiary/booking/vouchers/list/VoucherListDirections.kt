/*
 * Builds the navigation actions that lead from the voucher list to the buy-box web view or to the
 * booking activity. The companion factory returns them as plain NavDirections and keeps the two
 * action classes private. Each action fixes its destination id at construction and packs its
 * single argument into a Bundle when arguments is read, using a runtime type check to choose
 * Parcelable or Serializable storage. Two actions compare equal when they share a class and hold
 * equal arguments.
 */
package com.norvino.beneficiary.booking.vouchers.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.domain.webview.WebViewConfig
import app.resources.ResourceIds
import java.io.Serializable

class VoucherListDirections {

    companion object Factory {
        fun toBuyBoxWebView(config: WebViewConfig.BuyBoxWebViewConfig): NavDirections {
            return VouchersListToBuyBoxWebViewAction(config)
        }

        fun toBookingActivity(
            bookingEntryPoints: BookingEntryPoints,
        ): NavDirections {
            return VoucherListToBookingActivityAction(bookingEntryPoints)
        }
    }

    /**
     * Stores the entry points under the Bundle key bookingEntryPoints.
     */
    private class VoucherListToBookingActivityAction(
        private val bookingEntryPoints: BookingEntryPoints,
    ) : NavDirections {

        override val actionId: Int

        /**
         * A new Bundle is built on every read, so edits to a returned Bundle never reach later
         * reads.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {

                    // Parcelable is tested first, so a type that implements both interfaces is
                    // stored as Parcelable; the check looks at the declared class, not the runtime
                    // object.
                    if (Parcelable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                        putParcelable("bookingEntryPoints", bookingEntryPoints as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(BookingEntryPoints::class.java)) {
                        putSerializable("bookingEntryPoints", bookingEntryPoints as Serializable)
                    } else {
                        // This is thrown only when arguments is read, not when the action is
                        // created.
                        throw UnsupportedOperationException("${BookingEntryPoints::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }

        /**
         * Equality ignores actionId because it is fixed for each class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VoucherListToBookingActivityAction) return false

            return bookingEntryPoints == other.bookingEntryPoints
        }

        override fun hashCode(): Int {
            return bookingEntryPoints.hashCode()
        }

        override fun toString(): String {
            return "VoucherListToBookingActivity(bookingEntryPoints=$bookingEntryPoints)"
        }

        init {
            // actionId is a val with no initializer, so this block gives it its only value.
            actionId = ResourceIds.voucher_list_to_booking_activity
        }
    }

    private class VouchersListToBuyBoxWebViewAction(
        private val config: WebViewConfig.BuyBoxWebViewConfig,
    ) : NavDirections {

        override val actionId: Int

        /**
         * Same scheme as the booking action, under the key config.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(WebViewConfig.BuyBoxWebViewConfig::class.java)) {
                        putParcelable("config", config as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebViewConfig.BuyBoxWebViewConfig::class.java)) {
                        putSerializable("config", config as Serializable)
                    } else {
                        throw UnsupportedOperationException(WebViewConfig.BuyBoxWebViewConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VouchersListToBuyBoxWebViewAction) return false

            return config == other.config
        }

        override fun hashCode(): Int {
            return config.hashCode()
        }

        override fun toString(): String {
            return "ActionVouchersListFragmentToBuyBoxWebViewFragment(config=$config)"
        }

        init {
            actionId = ResourceIds.action_vouchersListFragment_to_buyBoxWebViewFragment
        }
    }
}
