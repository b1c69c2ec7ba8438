/*
 * Holds a web view setup with success and cancel URLs added to the base fields, and carries it
 * across a Parcel. writeToParcel writes all five fields itself without calling the base method.
 * CREATOR reads them back in the same order.
 */
package com.norvino.smartboxbeneficiary.views.webview.utils

import android.os.Parcel
import android.os.Parcelable

class ExchangeWebviewConfig(
    override val loadUrl: String,
    override val isNeedsAuth: Boolean,
    override val selectedMenuId :Int,
    val successUrl: String?,
    val cancelUrl: String?
) : WebviewConfig(loadUrl, isNeedsAuth, selectedMenuId) {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loadUrl)
        parcel.writeInt(if (isNeedsAuth) 1 else 0)
        parcel.writeInt(selectedMenuId)
        parcel.writeString(successUrl)
        parcel.writeString(cancelUrl)
    }

    companion object CREATOR : Parcelable.Creator<ExchangeWebviewConfig> {
        override fun createFromParcel(parcel: Parcel): ExchangeWebviewConfig {
            // The order must match writeToParcel: loadUrl, the auth flag (any non-zero int reads
            // as true), the menu id, then successUrl and cancelUrl, which may each be null. The
            // non-null assertion throws if the first string read is null.
            return ExchangeWebviewConfig(parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ExchangeWebviewConfig?> {
            return arrayOfNulls(size)
        }
    }

}
