/*
 * Describes the look of a buy-box banner: its text, button label, image URL, colour strings,
 * button-border and show-at-top flags, and three margins. Moshi builds it from JSON through a
 * generated adapter and uses the defaults (empty strings, false, 16) for any absent key. It
 * travels between Android components as a Parcelable.
 */
package com.norvino.smartboxbeneficiary.models.firebase

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyBoxConfiguration(
    @Json(name = "text") val text: String = "",
    @Json(name = "buttonText") val buttonText: String = "",
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "backgroundColor") val backgroundColor: String = "",
    @Json(name = "textColor") val textColor: String = "",
    @Json(name = "buttonBackgroundColor") val buttonBackgroundColor: String = "",
    @Json(name = "buttonForegroundColor") val buttonForegroundColor: String = "",
    @Json(name = "displayButtonBorder") val displayButtonBorder: Boolean = false,
    @Json(name = "showAtTop") val showAtTop: Boolean = false,
    @Json(name = "marginLeft") val marginLeft: Int = 16,
    @Json(name = "marginRight") val marginRight: Int = 16,
    @Json(name = "marginCenter") val marginCenter: Int = 16
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(buttonText)
        writeString(imageUrl)
        writeString(backgroundColor)
        writeString(textColor)
        writeString(buttonBackgroundColor)
        writeString(buttonForegroundColor)
        // Each flag is written as an int, 1 for true and 0 for false, and createFromParcel maps
        // any non-zero value back to true.
        writeInt((if (displayButtonBorder) 1 else 0))
        writeInt((if (showAtTop) 1 else 0))
        writeInt(marginLeft)
        writeInt(marginRight)
        writeInt(marginCenter)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyBoxConfiguration> = object : Parcelable.Creator<BuyBoxConfiguration> {
            // Reads in exactly the write order: seven strings, two flag ints, then the left, right
            // and centre margins. The !! holds because writeToParcel writes only the non-null
            // String fields.
            override fun createFromParcel(source: Parcel): BuyBoxConfiguration = BuyBoxConfiguration(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<BuyBoxConfiguration?> = arrayOfNulls(size)
        }
    }
}
