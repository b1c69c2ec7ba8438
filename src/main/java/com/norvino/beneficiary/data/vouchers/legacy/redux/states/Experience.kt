/*
 * Describes one component of an experience by id, name and type. It is readable from JSON through
 * ExperienceJsonAdapter and is parcelled as three strings, the last being the type's constant
 * name.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Experience(
    val id: String?,
    val name: String? = null,
    val type: ExperienceType = ExperienceType.COMPONENT
) : Parcelable, Serializable {

    /**
     * type defaults to COMPONENT, which the JSON adapter relies on when the key is absent.
     */
    enum class ExperienceType {
        COMPONENT, SEPARATOR
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The enum is stored by name and rebuilt with valueOf, so a renamed constant cannot be
        // read back from a parcel written before the rename.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Experience> = ExperienceCreator()
    }

    class ExperienceCreator : Parcelable.Creator<Experience> {
        override fun createFromParcel(parcel: Parcel) = Experience(
            parcel.readString(),
            parcel.readString(),
            ExperienceType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<Experience?> {
            return arrayOfNulls(size)
        }
    }
}
