/*
 * Carries an image url and type through Android parcels, storing the type as its enum name, and
 * converts it to and from the aliased ItemImageLegacy type. ImageType has one constant, MAIN, so
 * both mappings go through it.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import app.pricing.ItemImageLegacy as ItemImage2
data class ItemImageDTO(
    private val url: String,
    private val type: ImageType,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        url = parcel.readString()!!,
        type = ImageType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemImageDTO> {
        override fun createFromParcel(parcel: Parcel): ItemImageDTO {
            return ItemImageDTO(parcel)
        }

        override fun newArray(size: Int): Array<ItemImageDTO?> {
            return arrayOfNulls(size)
        }

        /**
         * Only the url is read from the domain image; the type is always set to MAIN.
         */
        fun fromDomain(itemImage: ItemImage2): ItemImageDTO {
            return ItemImageDTO(
                url = itemImage.url,
                type = ImageType.MAIN
            )
        }
    }

    fun toDomain(): ItemImage2 {
        return ItemImage2(
            url = url,
            type = when (type) {
                ImageType.MAIN -> ItemImage2.ImageType.MAIN
            }
        )
    }

    enum class ImageType {
        MAIN
    }
}
