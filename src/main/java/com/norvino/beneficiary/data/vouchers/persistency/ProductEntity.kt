/*
 * Lets a product record travel in an Android Parcel: writeToParcel writes the fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together. Each nullable Boolean, list and universe carries a leading 0 or 1 presence
 * int; lists then add their size, and every element writes itself. Elements are rebuilt through
 * the LocalImage, LocalUniverse and LocalCountry creators.
 */
package com.norvino.beneficiary.data.vouchers.persistency

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.local.LocalCountry
import com.norvino.beneficiary.data.local.LocalImage
import com.norvino.beneficiary.data.local.LocalUniverse

data class ProductEntity(
    val id: String,
    val name: String?,
    val description: String?,
    val isReservable: Boolean?,
    val isMixed: Boolean?,
    val isExchangeOnly: Boolean?,
    val customType: String?,
    val images: List<LocalImage>?,
    val universe: LocalUniverse?,
    val countries: List<LocalCountry>?,
    val partnerId: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)

        // A nullable Boolean takes one int when null and two otherwise: true is written as 1 then
        // 1, false as 1 then 0, and null as a single 0.
        isReservable.let {
            dest.writeInt(if (it == null) 0 else 1)
            if (it != null) dest.writeInt(if (it) 1 else 0)
        }

        isMixed.let {
            dest.writeInt(if (it == null) 0 else 1)
            if (it != null) dest.writeInt(if (it) 1 else 0)
        }

        isExchangeOnly.let {
            dest.writeInt(if (it == null) 0 else 1)
            if (it != null) dest.writeInt(if (it) 1 else 0)
        }

        dest.writeString(customType)

        // Two images are written as 1, 2 and then each image's own fields; an empty list writes 1,
        // 0 and reads back as an empty list, not as null.
        images.let {
            dest.writeInt(if (it == null) 0 else 1)
            if(it != null){
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        universe.let {
            dest.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }

        countries.let {
            dest.writeInt(if (it == null) 0 else 1)
            if(it != null){
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        dest.writeString(partnerId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductEntity> {
        /**
         * Kotlin evaluates these arguments left to right, which keeps the reads in write order; id
         * uses !! because its non-null String is always written.
         */
        override fun createFromParcel(source: Parcel) = ProductEntity(
            source.readString()!!,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString(),
            if(source.readInt() == 0) null else {
                val size = source.readInt()
                MutableList(size) {
                    LocalImage.CREATOR.createFromParcel(source)
                }
            },
            if(source.readInt() == 0) null else LocalUniverse.CREATOR.createFromParcel(source),
            if(source.readInt() == 0) null else {
                val size = source.readInt()
                MutableList(size) {
                    LocalCountry.CREATOR.createFromParcel(source)
                }
            },
            source.readString()
        )

        override fun newArray(size: Int): Array<ProductEntity?> = arrayOfNulls(size)
    }
}
