/*
 * Holds a product's Room column values and makes the product Parcelable. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Each nullable Boolean, list and universe is preceded by a presence int,
 * so both sides must keep the same sequence of flags and values, or every later field is misread.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalCountry
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalImage
import com.norvino.smartboxbeneficiary.services.box.model.LocalUniverse

data class ProductEntity(
    @ColumnInfo(name = "id") val productId: String,
    @ColumnInfo(name = "product_name") val name: String?,
    @ColumnInfo(name = "product_description") val description: String?,
    @ColumnInfo(name = "isReservable") val isReservable: Boolean?,
    @ColumnInfo(name = "isMixed") val isMixed: Boolean?,
    @ColumnInfo(name = "is_exchange_only") val isExchangeOnly: Boolean?,
    @ColumnInfo(name = "customType") val customType: String?,
    @ColumnInfo(name = "productImages") val images: List<LocalImage>?,
    @ColumnInfo(name = "productUniverse") val universe: LocalUniverse?,
    @ColumnInfo(name = "productCountries") val countries: List<LocalCountry>?,
) : Parcelable {
    /**
     * Rebuilds a product from data written by writeToParcel. The productId must have been written
     * as a non-null string, otherwise the !! throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            (parcel.readInt() != 0)
        } else {
            null
        },
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The list is stored as a size followed by that many LocalImage records. A two-image
            // list reads 1, 2, then two images. An empty list reads 1, 0 and comes back empty
            // rather than null.
            val size = parcel.readInt()
            val list = ArrayList<LocalImage>(size)
            repeat(size) { list.add(LocalImage.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            LocalUniverse.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<LocalCountry>(size)
            repeat(size) { list.add(LocalCountry.CREATOR.createFromParcel(parcel)) }
            list
        } else {
            null
        },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(name)
        parcel.writeString(description)
        // When isReservable is false, this writes 1 then 0. When it is null, it writes a single 0.
        // That is why the reader reads a second int only when the first is non-zero.
        if (isReservable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isReservable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isMixed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isMixed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isExchangeOnly != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isExchangeOnly) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customType)
        // The element count goes before the elements so the reader knows how many LocalImage
        // records to consume. Each element is written with flags 0.
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (universe != null) {
            parcel.writeInt(1)
            universe.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (countries != null) {
            parcel.writeInt(1)
            parcel.writeInt(countries.size)
            countries.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Reports that the flattened form contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it becomes the static CREATOR field that Android's Parcel
     * looks up. newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ProductEntity> {
        override fun createFromParcel(parcel: Parcel): ProductEntity {
            return ProductEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProductEntity?> {
            return arrayOfNulls(size)
        }
    }

}
