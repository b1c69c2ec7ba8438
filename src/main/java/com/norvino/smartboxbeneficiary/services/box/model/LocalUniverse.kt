/*
 * Pairs a universe code with a name so they can travel in a Parcel or through serialization. The
 * code is written as a nested Parcelable.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable

data class LocalUniverse(
        val code: UniverseCode,
        val name: String
) : Parcelable, java.io.Serializable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUniverse> = object : Parcelable.Creator<LocalUniverse> {
            override fun createFromParcel(source: Parcel) = LocalUniverse(
                    code = source.readParcelable<UniverseCode>(LocalUniverse::class.java.classLoader)!!,
                    name = source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LocalUniverse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(code, flags)
        dest.writeString(name)
    }
}
