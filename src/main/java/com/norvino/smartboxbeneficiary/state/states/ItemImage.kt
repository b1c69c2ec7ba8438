/*
 * Pairs an image URL with its type, builds a sized thumbor URL for one of four fixed sizes, and
 * parcels both fields in a fixed order. buildThumborUrl picks a dimension from ImageSize, passes
 * it through Utils.dpToPx and appends it as a query parameter.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import java.io.Serializable

data class ItemImage(
        val url: String,
        val type: ImageType = ImageType.MAIN
) : Parcelable, Serializable {

    fun buildThumborUrl(imageSize: ImageSize): String {
        // Uses & when the URL already has a query string, and otherwise starts one with ?.
        val separator = if (url.contains("?")) "&" else "?"
        var width = "0"
        var height = "0"

        // Activity thumbnails are sized by height, all other sizes by width
        when (imageSize) {
            ImageSize.SCREEN_WIDTH -> {
                width = ImageSize.SCREEN_WIDTH.value
            }
            ImageSize.ACTIVITY_THUMBNAIL -> height = ImageSize.ACTIVITY_THUMBNAIL.value
            ImageSize.BOX_THUMBNAIL -> {
                width = ImageSize.BOX_THUMBNAIL.value
            }
            ImageSize.VOUCHER_INPUT -> {
                width = ImageSize.VOUCHER_INPUT.value
            }
        }
        // Example: a url with no ? and BOX_THUMBNAIL give width "160" and height "0", so the
        // result ends with ?thumbor=, then dpToPx(160), then x, then dpToPx(0).
        return "$url${separator}thumbor=${Utils.dpToPx(width.toInt())}x${Utils.dpToPx(height.toInt())}"
    }

    enum class ImageType {
        MAIN
    }

    enum class ImageSize(val value: String) {
        ACTIVITY_THUMBNAIL("136"),
        BOX_THUMBNAIL("160"),
        VOUCHER_INPUT("240"),
        SCREEN_WIDTH("1440")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemImage> = object : Parcelable.Creator<ItemImage> {
            // Reads url and then the type name, in the order writeToParcel wrote them; an unknown
            // name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = ItemImage(
                    url = parcel.readString()!!,
                    type = ImageType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<ItemImage>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(type.name)
    }
}
