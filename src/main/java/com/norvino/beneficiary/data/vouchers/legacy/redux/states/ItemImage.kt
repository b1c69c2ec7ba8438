/*
 * Holds an image URL with its kind and writes it to and reads it from an Android Parcel by hand.
 * writeToParcel puts the URL string first and then hands off to Type, which writes its enum name.
 * ItemImageCreator reads in that same order, so the two must stay in step. The class is also
 * Serializable.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ItemImage constructor(
    val url: String,
    val type: Type = Type.MAIN
) : Parcelable, Serializable {

    enum class Type : Parcelable {
        MAIN,
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = TypeCreator()
        }

        class TypeCreator : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                // Reads back the name written by writeToParcel. valueOf throws for a name with no
                // matching constant, and the !! throws if a null string was read.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        type.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ItemImage> = ItemImageCreator()
    }

    class ItemImageCreator : Parcelable.Creator<ItemImage> {

        override fun createFromParcel(parcel: Parcel): ItemImage {
            // Named arguments are evaluated in the order written, so url is read before type,
            // mirroring the write order.
            return ItemImage(
                url = parcel.readString()!!,
                type = Type.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ItemImage?> {
            return arrayOfNulls(size)
        }
    }
}
