/*
 * Holds the fields every activity shares, an id, an optional index and optional coordinates, and
 * makes them Parcelable and Serializable; Activity extends it with full details. Its parcel layout
 * writes id, then a 0 or 1 presence flag before index and before coordinates, and
 * BaseActivityCreator reads them back in that order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class BaseActivity(open val id: String, open val index: Int?, open val coordinates: Coordinates?) : Parcelable,
    Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a BaseActivity never equals an Activity from this
        // side; beyond that, only id is compared.
        if (javaClass != other?.javaClass) return false

        other as BaseActivity
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Copied into a local because an open property cannot be smart cast to non-null; the same
        // holds for coordinates below.
        val index = this.index
        if (index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(index)
        }
        val coordinates = this.coordinates
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coordinates.writeToParcel(out, flags)
        }
    }

    class BaseActivityCreator : Parcelable.Creator<BaseActivity> {
        override fun createFromParcel(source: Parcel): BaseActivity {
            return BaseActivity(
                id = source.readString()!!,
                index = if (source.readInt() == 0) null else source.readInt(),
                coordinates = if (source.readInt() == 0) null else Coordinates.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<BaseActivity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseActivity> = BaseActivityCreator()
    }
}
