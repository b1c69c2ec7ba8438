/*
 * Wraps the reason a web view closed so it can be passed across a Parcel.
 */
package com.norvino.smartboxbeneficiary.views.webview.utils

import android.os.Parcel
import android.os.Parcelable

class WebviewResult(
    private val closeCause: CloseCause
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The cause is stored by its enum constant name. When reading, valueOf throws
        // IllegalArgumentException if no constant has that name, and the non-null assertion throws
        // if the string is null.
        parcel.writeString(closeCause.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebviewResult> {
        override fun createFromParcel(parcel: Parcel): WebviewResult {
            return WebviewResult(CloseCause.valueOf(parcel.readString()!!))

        }

        override fun newArray(size: Int): Array<WebviewResult?> {
            return arrayOfNulls(size)
        }
    }
}
