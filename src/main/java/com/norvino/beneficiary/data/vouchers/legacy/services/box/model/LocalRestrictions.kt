/*
 * Wraps a list of restriction strings so it can be parcelled and, through the Moshi annotation,
 * read from and written to JSON by LocalRestrictionsJsonAdapter.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalRestrictions(
    val restrictions : List<String>
) : Parcelable {
    /**
     * The !! throws if the Parcel holds a null list. writeToParcel never writes one, because
     * restrictions cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(restrictions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalRestrictions> {
        override fun createFromParcel(parcel: Parcel): LocalRestrictions {
            return LocalRestrictions(parcel)
        }

        override fun newArray(size: Int): Array<LocalRestrictions?> {
            return arrayOfNulls(size)
        }
    }
}
