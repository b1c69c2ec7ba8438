/*
 * Models an activity product whose fields may all be null and copies it into and out of a Parcel.
 * The nested images and the exchange price are written by their own writeToParcel and read by
 * their own CREATOR, so each reader must consume exactly what its writer put down.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activityplus.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.ItemImage
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalPrice

data class LocalSbxPlusActivityProduct(
    val id: String? = null,
    val name: String? = null,
    val images: List<ItemImage?>? = null,
    val description: String? = null,
    val exchangePrice: LocalPrice? = null
): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    // A null list writes a single 0; otherwise the writer puts 1, the size, then for each element
    // a 1 plus its content or a lone 0, so listOf(img, null) gives 1, 2, 1, <img>, 0.
    if (images == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(images.size)
      images.forEach { it?.let {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
      } ?: dest.writeInt(0) }
    }
    dest.writeString(description)
    // The price uses the same presence int: 0 for null, or 1 before its content.
    if (exchangePrice == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      exchangePrice.writeToParcel(dest, flags)
    }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalSbxPlusActivityProduct> = object : Parcelable.Creator<LocalSbxPlusActivityProduct> {
      override fun createFromParcel(parcel: Parcel) = LocalSbxPlusActivityProduct(
          id = parcel.readString(),
          name = parcel.readString(),
          images = if(parcel.readInt() == 0) null
          else parcel.run {
            val size = readInt()
            mutableListOf<ItemImage?>().apply {
              for (i in 0 until size) {
                if(parcel.readInt()==0) add(null) else add (ItemImage.CREATOR.createFromParcel(parcel))
              }
            }
          },
          description = parcel.readString(),
          exchangePrice = if(parcel.readInt() == 0) null
                          else LocalPrice.CREATOR.createFromParcel(parcel)
      )

      override fun newArray(parcelableSize: Int): Array<LocalSbxPlusActivityProduct?> = arrayOfNulls(parcelableSize)
    }
  }
}
