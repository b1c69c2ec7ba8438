/*
 * Holds a product's id, name, images, description and exchange price, and moves it through an
 * Android Parcel. writeToParcel and the Parcel constructor must stay in step: first the two
 * strings, then a 0/1 flag for the image list with a count and a flag per image, then the
 * description, then a flag and the price. The framework finds CREATOR through @JvmField, and its
 * createFromParcel hands the parcel to the Parcel constructor.
 */
package com.norvino.smartboxbeneficiary.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.state.states.ItemImage

data class LocalSbxPlusActivityProduct(
    val id: String? = null,
    val name: String? = null,
    val images: List<ItemImage?>? = null,
    val description: String? = null,
    val exchangePrice: LocalPrice? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. A flag of 0 gives null, so a null list
     * (writes 0) and an empty list (writes 1, then size 0) stay distinct.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run {
            // Example: [img, null] is read as 1, size 2, then 1 with the image, then 0, which
            // gives a null entry.
            MutableList<ItemImage?>(parcel.readInt()) {
                parcel.readInt().takeIf { it != 0 }?.run { ItemImage.CREATOR.createFromParcel(parcel) }
            }
        },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { LocalPrice.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Presence flag is written before the list contents
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach { image ->
                parcel.writeInt(image?.run { 1 } ?: 0)
                image?.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        if (exchangePrice != null) {
            parcel.writeInt(1)
            exchangePrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ProductParcelCreator()
    }

    class ProductParcelCreator : Parcelable.Creator<LocalSbxPlusActivityProduct> {
        override fun createFromParcel(parcel: Parcel): LocalSbxPlusActivityProduct {
            return LocalSbxPlusActivityProduct(parcel)
        }

        override fun newArray(size: Int): Array<LocalSbxPlusActivityProduct?> {
            return arrayOfNulls(size)
        }
    }
}
