/*
 * Pairs an activity product with an optional voucher id and parcels them in order. The product's
 * own fields are written inline first, then the voucher string, and the Parcel constructor reads
 * them back in that same order.
 */
package com.norvino.smartboxbeneficiary.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable

data class PlusProductInformation(
    val localSbxPlusActivityProduct: LocalSbxPlusActivityProduct,
    val voucherId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        localSbxPlusActivityProduct = LocalSbxPlusActivityProduct.CREATOR.createFromParcel(parcel),
        voucherId = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written with no presence flag because the product is non-null. The constructor reads it
        // unconditionally through CREATOR.
        localSbxPlusActivityProduct.writeToParcel(parcel, 0)
        parcel.writeString(voucherId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ProductInformationParcelCreator()
    }

    class ProductInformationParcelCreator : Parcelable.Creator<PlusProductInformation> {
        override fun createFromParcel(parcel: Parcel): PlusProductInformation {
            return PlusProductInformation(parcel)
        }

        override fun newArray(size: Int): Array<PlusProductInformation?> {
            return arrayOfNulls(size)
        }
    }
}
