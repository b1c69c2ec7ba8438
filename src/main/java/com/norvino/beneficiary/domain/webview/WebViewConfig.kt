/*
 * Defines parcelable settings for opening a web view: a URL to load, whether the page needs
 * authentication, and for some variants extra URLs. Each subclass hand-writes its own parcel
 * layout. writeToParcel writes the fields in a fixed order, and the matching CREATOR reads them
 * back in exactly that order, so any field added to one side must be added to the other in the
 * same position. The written data carries no subtype marker, so the reader must use the CREATOR of
 * the same concrete class that wrote it.
 */
package com.norvino.beneficiary.domain.webview

import android.os.Parcel
import android.os.Parcelable

/**
 * Subclasses override loadUrl and needsAuth with their own constructor properties. selectedMenuId
 * is private, and every subclass here passes 0.
 */
sealed class WebViewConfig(
    open val loadUrl: String,
    open val needsAuth: Boolean,
    private val selectedMenuId: Int
) : Parcelable {

    /**
     * Parcel layout: loadUrl, needsAuth as an int, successUrl, cancelUrl. Both trailing URLs may
     * be null.
     */
    data class ExchangeWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean,
        val successUrl: String?,
        val cancelUrl: String?
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that
         * Android's Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<ExchangeWebViewConfig> {
            /**
             * Reads in write order. The `!!` throws if loadUrl arrives as null. Any nonzero int
             * becomes true, so 1 gives true and 0 gives false.
             */
            override fun createFromParcel(parcel: Parcel): ExchangeWebViewConfig {
                return ExchangeWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of the requested size with every slot null, for the framework to
             * fill.
             */
            override fun newArray(size: Int): Array<ExchangeWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            // Encodes the boolean as 1 or 0, matching the `!= 0` check on the read side.
            out.writeInt(if (needsAuth) 1 else 0)
            out.writeString(successUrl)
            out.writeString(cancelUrl)
        }
    }

    /**
     * Uses only loadUrl and needsAuth, in that order. No nullable fields are written.
     */
    data class SpecialActivityWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        companion object CREATOR : Parcelable.Creator<SpecialActivityWebViewConfig> {
            override fun createFromParcel(parcel: Parcel): SpecialActivityWebViewConfig {
                return SpecialActivityWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SpecialActivityWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with createFromParcel above: a string first, then the int flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            out.writeInt(if (needsAuth) 1 else 0)
        }
    }

    /**
     * Has the same two-field layout as SpecialActivityWebViewConfig, but it reads back only
     * through its own CREATOR.
     */
    data class BrateLorWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        companion object CREATOR : Parcelable.Creator<BrateLorWebViewConfig> {
            override fun createFromParcel(parcel: Parcel): BrateLorWebViewConfig {
                return BrateLorWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BrateLorWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            out.writeInt(if (needsAuth) 1 else 0)
        }
    }

    /**
     * Has the same two-field layout: loadUrl, then the needsAuth int.
     */
    data class BuyBoxWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        companion object CREATOR : Parcelable.Creator<BuyBoxWebViewConfig> {
            override fun createFromParcel(parcel: Parcel): BuyBoxWebViewConfig {
                return BuyBoxWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BuyBoxWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            out.writeInt(if (needsAuth) 1 else 0)
        }
    }

    /**
     * Has the same two-field layout. A parcel written with a null loadUrl fails on read at the
     * `!!`.
     */
    data class CancellationWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        companion object CREATOR : Parcelable.Creator<CancellationWebViewConfig> {
            override fun createFromParcel(parcel: Parcel): CancellationWebViewConfig {
                return CancellationWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CancellationWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            out.writeInt(if (needsAuth) 1 else 0)
        }
    }

    /**
     * Parcel layout: loadUrl, needsAuth as an int, then the nullable redirectUrl.
     */
    data class UpsellWebViewConfig(
        override val loadUrl: String,
        override val needsAuth: Boolean,
        val redirectUrl: String?
    ) : WebViewConfig(loadUrl, needsAuth, 0) {
        companion object CREATOR : Parcelable.Creator<UpsellWebViewConfig> {
            override fun createFromParcel(parcel: Parcel): UpsellWebViewConfig {
                // The third read takes redirectUrl, and Parcel.readString returns null when null
                // was written.
                return UpsellWebViewConfig(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<UpsellWebViewConfig?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(loadUrl)
            out.writeInt(if (needsAuth) 1 else 0)
            // Written last, so any new field must go after this line and after the third read in
            // createFromParcel.
            out.writeString(redirectUrl)
        }
    }
}
