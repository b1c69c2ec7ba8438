/*
 * Rebuilds the payment web view's arguments from a navigation Bundle. fromBundle needs the
 * "upsellConfig" key and reads its value as an UpsellWebViewConfig. A missing key and a stored
 * null both throw IllegalArgumentException. A config type that is neither Parcelable nor
 * Serializable throws UnsupportedOperationException before the bundle is read.
 */
package com.norvino.beneficiary.booking.payments.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norvino.beneficiary.domain.webview.WebViewConfig
import java.io.Serializable

/**
 * Arguments of the payment web view: the upsell web view config under "upsellConfig", passed as the
 * start arguments of booking_payments_webview_nav_graph by BookingPaymentsWebViewActivity.
 */
data class PaymentWebViewArgs(
    val upsellConfig: WebViewConfig.UpsellWebViewConfig,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentWebViewArgs {
            // Sets the bundle's class loader to this module's one, so a parcelled config can be
            // unmarshalled into its own class when it is read.
            bundle.classLoader = PaymentWebViewArgs::class.java.classLoader
            if (!bundle.containsKey("upsellConfig")) {
                throw IllegalArgumentException("Required argument \"upsellConfig\" is missing and does not have an android:defaultValue")
            }
            val upsellConfig: WebViewConfig.UpsellWebViewConfig
            // The check runs on the class, not on the stored value, so it gives the same answer
            // for every bundle.
            if (Parcelable::class.java.isAssignableFrom(WebViewConfig.UpsellWebViewConfig::class.java) ||
                Serializable::class.java.isAssignableFrom(WebViewConfig.UpsellWebViewConfig::class.java)) {
                // Bundle.get is deprecated but still returns the value whatever its type; the cast
                // with ? lets a stored null reach the elvis throw instead of failing the cast.
                @Suppress("DEPRECATION")
                upsellConfig = bundle.get("upsellConfig") as WebViewConfig.UpsellWebViewConfig?
                    ?: throw IllegalArgumentException("Argument \"upsellConfig\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(WebViewConfig.UpsellWebViewConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return PaymentWebViewArgs(upsellConfig)
        }
    }
}
