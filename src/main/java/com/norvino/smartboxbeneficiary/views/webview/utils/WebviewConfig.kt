/*
 * Describes a web view to open: the URL to load, whether it needs authentication, and the selected
 * menu id. It is Parcelable, and the two subclasses extend it with extra URLs.
 */
package com.norvino.smartboxbeneficiary.views.webview.utils

import android.os.Parcel
import android.os.Parcelable

open class WebviewConfig(
    open val loadUrl: String,
    private val needsAuth: Boolean = false,
    open val selectedMenuId: Int = 0,
) : Parcelable {

    /**
     * Subclasses override this with their own constructor property. The base version reads the
     * private needsAuth, which subclasses set from the same argument.
     */
    open val isNeedsAuth: Boolean get() = needsAuth

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a string and two ints, and CREATOR reads them in that order. Both subclasses replace
     * this method rather than extending it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loadUrl)
        parcel.writeInt(if (needsAuth) 1 else 0)
        parcel.writeInt(selectedMenuId)
    }

    companion object CREATOR : Parcelable.Creator<WebviewConfig> {
        override fun createFromParcel(parcel: Parcel): WebviewConfig {
            return WebviewConfig(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<WebviewConfig?> {
            return arrayOfNulls(size)
        }
    }

}
