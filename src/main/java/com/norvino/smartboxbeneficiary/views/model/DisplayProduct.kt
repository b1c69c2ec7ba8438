/*
 * Carries a product's display fields between Android components by flattening them into a Parcel
 * and rebuilding them in the same order. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly matching sequence. Each nullable Boolean, list or nested object is
 * preceded by a 1/0 presence marker, and each list also carries its size before its elements.
 * Images, universe and countries are written and read by their own parcel writers and creators.
 */
package com.norvino.smartboxbeneficiary.views.model

import android.os.Parcel
import android.os.Parcelable

import com.norvino.smartboxbeneficiary.persistency.model.local.LocalCountry
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalImage
import com.norvino.smartboxbeneficiary.services.box.model.LocalUniverse

data class DisplayProduct(
    val productId: String,
    val name: String?,
    val description: String?,
    val isReservable: Boolean?,
    val isMixed: Boolean?,
    val isExchangeOnly: Boolean?,
    val customType: String?,
    val images: List<LocalImage>?,
    val universe: LocalUniverse?,
    val countries: List<LocalCountry>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            this?.writeString(productId)
            this?.writeString(name)
            this?.writeString(description)
            this?.run {
                // Nullable Booleans take two ints, a presence marker and then the value: false
                // becomes 1,0 and null becomes a single 0. createFromParcel reads the second int
                // only when the first is nonzero.
                isReservable?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }?: run {
                    writeInt(0)
                }

                isMixed?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }?: run {
                    writeInt(0)
                }

                isExchangeOnly?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }?: run {
                    writeInt(0)
                }

                writeString(customType)

                // A list is written as marker 1, then the element count, then each element, while
                // a null list writes only 0. An empty list (1,0) and a null list therefore stay
                // distinct after a round trip.
                images?.let { images ->
                    writeInt(1)
                    writeInt(images.size)
                    images.forEach { it.writeToParcel(this, 0) }
                }?: run {
                    writeInt(0)
                }

                universe?.let { universe ->
                    writeInt(1)
                    universe.writeToParcel(this, 0)
                }?: run {
                    writeInt(0)
                }

                countries?.let { countries ->
                    writeInt(1)
                    writeInt(countries.size)
                    countries.forEach { it.writeToParcel(this, 0) }
                }?: run {
                    writeInt(0)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DisplayProduct> {
        override fun createFromParcel(parcel: Parcel): DisplayProduct {
            return with(parcel) {
                // Reads must mirror the write order exactly. productId is non-null by type, so a
                // null string read here throws.
                val productId = readString()!!
                val name = readString()
                val description = readString()
                val isReservable = if(readInt() != 0) readInt() != 0 else null
                val isMixed = if(readInt() != 0) readInt() != 0 else null
                val isExchangeOnly = if(readInt() != 0) readInt() != 0 else null
                val customType = readString()
                val images = if(readInt() != 0) {
                    val size = readInt()
                    // Each element is rebuilt by its own creator reading from the current parcel
                    // position, so each element's writer and creator must match each other too.
                    ArrayList<LocalImage>(size).apply { repeat(size) { add(LocalImage.CREATOR.createFromParcel(parcel)) } }
                }else {
                    null
                }
                val universe = if(readInt() != 0) LocalUniverse.CREATOR.createFromParcel(parcel) else null
                val countries = if(readInt() != 0) {
                    val size = readInt()
                    ArrayList<LocalCountry>(size).apply { repeat(size) { add(LocalCountry.CREATOR.createFromParcel(parcel)) } }
                }else {
                    null
                }

                DisplayProduct(productId, name, description, isReservable, isMixed, isExchangeOnly, customType, images, universe, countries)
            }
        }

        override fun newArray(size: Int): Array<DisplayProduct?> {
            return arrayOfNulls(size)
        }
    }
}
