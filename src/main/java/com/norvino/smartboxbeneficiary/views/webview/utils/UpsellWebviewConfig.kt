/*
 * Holds a web view setup with one optional redirect URL and carries it across a Parcel.
 * selectedMenuId defaults to 0 and redirectUrl defaults to null.
 */
package com.norvino.smartboxbeneficiary.views.webview.utils

import android.os.Parcel
import android.os.Parcelable

class UpsellWebviewConfig(
    override val loadUrl: String,
    override val isNeedsAuth: Boolean,
    override val selectedMenuId :Int = 0,

    val redirectUrl: String? = null,

    ) : WebviewConfig(loadUrl, isNeedsAuth, selectedMenuId) {


    /**
     * This replaces the base method completely and writes four fields. Any change to this order
     * must be made in createFromParcel too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loadUrl)
        parcel.writeInt(if (isNeedsAuth) 1 else 0)
        parcel.writeInt(selectedMenuId)
        parcel.writeString(redirectUrl)
    }

    companion object CREATOR : Parcelable.Creator<UpsellWebviewConfig> {
        override fun createFromParcel(parcel: Parcel): UpsellWebviewConfig {
            // Reads loadUrl, the flag (non-zero is true), the menu id and the nullable
            // redirectUrl, in the order they were written.
            return UpsellWebviewConfig(parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UpsellWebviewConfig?> {
            return arrayOfNulls(size)
        }
    }

}
