/*
 * Describes one experience entry with an optional id and name, plus a type that separates a
 * component from a separator. It travels through Android Parcels, Java serialization, or JSON via
 * the Moshi adapter. The Parcel form writes id, name and the type's enum name, in that order.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Experience(
    val id: String?,
    val name: String? = null,
    val type: Type2 = Type2.COMPONENT
) : Parcelable, Serializable {

    enum class Type2 {
        COMPONENT,
        SEPARATOR
    }

    /**
     * Reads back in the order writeToParcel writes; the !! holds because type is non-null and is
     * always written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        Type2.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Experience> {
        override fun createFromParcel(parcel: Parcel): Experience {
            return Experience(parcel)
        }

        override fun newArray(size: Int): Array<Experience?> {
            return arrayOfNulls(size)
        }
    }

}
