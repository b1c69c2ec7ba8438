/*
 * Moves the imported Universe2 type through a Parcel as two strings, converting with fromUniverse
 * and toUniverse. Both code and name are non-null, so createFromParcel asserts each read with !!,
 * and its order must match writeToParcel's code-then-name order.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.place.Universe as Universe2
data class UniverseDTO(
    private val code: String,
    private val name: String
) : Parcelable {

    fun toUniverse() = Universe2(
        code = code,
        name = name
    )

    companion object CREATOR : Parcelable.Creator<UniverseDTO> {
        override fun createFromParcel(parcel: Parcel): UniverseDTO {
            return UniverseDTO(
                code = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UniverseDTO?> {
            return arrayOfNulls(size)
        }

        fun fromUniverse(universe: Universe2): UniverseDTO {
            return UniverseDTO(
                code = universe.code,
                name = universe.name
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no null markers, because both fields are non-null by type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

}
