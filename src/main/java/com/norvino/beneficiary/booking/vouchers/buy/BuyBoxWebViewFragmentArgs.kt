/*
 * Rebuilds the arguments of the buy-box web view screen from a navigation Bundle. fromBundle needs
 * the "config" key and reads it as a BuyBoxWebViewConfig. A missing key or a stored null throws
 * IllegalArgumentException. A config class that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package com.norvino.beneficiary.booking.vouchers.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norvino.beneficiary.domain.webview.WebViewConfig
import java.io.Serializable

data class BuyBoxWebViewFragmentArgs(
    val config: WebViewConfig.BuyBoxWebViewConfig,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuyBoxWebViewFragmentArgs {
            // Sets the class loader before any read, so a parcelled config unmarshals into this
            // module's class.
            bundle.classLoader = BuyBoxWebViewFragmentArgs::class.java.classLoader
            // Stored under "config" by VoucherListDirections.toBuyBoxWebView; the argument has no
            // default value.
            if (!bundle.containsKey("config")) {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            val config: WebViewConfig.BuyBoxWebViewConfig
            // The check is on the declared class, so it gives the same answer for every bundle.
            if (Parcelable::class.java.isAssignableFrom(WebViewConfig.BuyBoxWebViewConfig::class.java) ||
                Serializable::class.java.isAssignableFrom(WebViewConfig.BuyBoxWebViewConfig::class.java)) {
                // The deprecated untyped get reads either kind of value; the nullable cast lets a
                // stored null reach the throw below.
                @Suppress("DEPRECATION")
                config = bundle.get("config") as WebViewConfig.BuyBoxWebViewConfig?
                    ?: throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(WebViewConfig.BuyBoxWebViewConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return BuyBoxWebViewFragmentArgs(config)
        }
    }
}
