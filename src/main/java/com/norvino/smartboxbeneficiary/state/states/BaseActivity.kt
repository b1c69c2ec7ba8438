/*
 * Holds an activity's identity, which is its id, an optional index and optional coordinates, and
 * can travel both as an Android Parcelable and through Java serialization. writeToParcel and
 * CREATOR share a fixed layout: the id string, then a flag and value for the index, then a flag
 * and the nested coordinates.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * coordinates is open so a subclass can supply its own value, as Activity does.
 */
open class BaseActivity(
    private val _id: String,
    private val _index: Int?,
    open val coordinates: Coordinates?
) : Parcelable, Serializable {

    /**
     * Objects of different runtime classes never match here, even with the same id; within one
     * class only the id is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseActivity

        if (_id != other.id) return false

        return true
    }

    open val id: String
        get() = _id

    /**
     * Uses the overridable id getter, the same value equals compares.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here is the order CREATOR reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)

        if (_index != null) {
            dest.writeInt(1)
            dest.writeInt(_index)
        } else {
            dest.writeInt(0)
        }

        if (coordinates != null) {
            dest.writeInt(1)
            coordinates!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseActivity> = object : Parcelable.Creator<BaseActivity> {
            override fun createFromParcel(parcel: Parcel): BaseActivity {
                // The !! throws if the id was read back as null.
                val id = parcel.readString()!!
                // A present index is two ints, flag 1 and then the value; an absent one is a
                // single 0.
                val index = if (parcel.readInt() != 0) parcel.readInt() else null
                val coordinates =
                    if (parcel.readInt() != 0) Coordinates.CREATOR.createFromParcel(parcel) else null
                return BaseActivity(id, index, coordinates)
            }

            override fun newArray(size: Int): Array<BaseActivity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
