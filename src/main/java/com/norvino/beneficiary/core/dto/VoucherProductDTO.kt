/*
 * Carries a voucher product across Android Parcels and converts it to and from
 * VoucherProductLegacy. fromVoucher builds the DTO from the domain object, and toVoucher maps it
 * back, converting the nested images, universe and countries through their own DTO types. The
 * private Parcel constructor, reached through CREATOR, reads fields in exactly the order
 * writeToParcel writes them. Nullable collections and the universe are encoded as a presence flag
 * (0 or 1) followed by their content, so a null list and an empty list stay distinct after a round
 * trip. equals and hashCode compare all ten fields.
 */
package com.norvino.beneficiary.core.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import voucher.model.VoucherProductLegacy

class VoucherProductDTO(private val id: String,
                        private val reservable: Boolean,
                        private val mixed: Boolean,
                        private val exchangeOnly: Boolean,
                        private val name: String?,
                        private val description: String?,
                        private val customType: String?,
                        private val images: List<ItemImageDTO>?,
                        private val universe: UniverseDTO?,
                        private val countries: List<CountryDTO>?) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so a change to one side must be
     * mirrored in the other, or every later field is read from the wrong position. The !! on id
     * throws if the parcel holds a null string there.
     */
    private constructor(inParcel: Parcel) : this(id = inParcel.readString()!!,
                                                 reservable = inParcel.readInt() != 0,
                                                 mixed = inParcel.readInt() != 0,
                                                 exchangeOnly = inParcel.readInt() != 0,
                                                 name = inParcel.readString(),
                                                 description = inParcel.readString(),
                                                 customType = inParcel.readString(),
                                                 images = if (inParcel.readInt() == 0) {
                                                     null
                                                 } else {
                                                     List(inParcel.readInt()) {
                                                         ItemImageDTO.CREATOR.createFromParcel(inParcel)
                                                     }
                                                 },
                                                 universe = if (inParcel.readInt() == 0) {
                                                     null
                                                 } else {
                                                     UniverseDTO.CREATOR.createFromParcel(inParcel)
                                                 },
                                                 countries = if (inParcel.readInt() == 0) {
                                                     null
                                                 } else {
                                                     List(inParcel.readInt()) {
                                                         // Gets CountryDTO's Parcelable creator through
                                                         // kotlinx.parcelize instead of a CREATOR field
                                                         // reference. The record format must still match what
                                                         // CountryDTO.writeToParcel emits.
                                                         parcelableCreator<CountryDTO>().createFromParcel(inParcel)
                                                     }
                                                 })

    /**
     * Converts nested values element by element; a null collection or universe stays null rather
     * than becoming empty.
     */
    fun toVoucher(): VoucherProductLegacy = VoucherProductLegacy(id = id,
                                                           isReservable = reservable,
                                                           isMixed = mixed,
                                                           isExchangeOnly = exchangeOnly,
                                                           name = name,
                                                           description = description,
                                                           customType = customType,
                                                           images = images?.map { it.toDomain() },
                                                           universe = universe?.toUniverse(),
                                                           countries = countries?.map { it.toCountry() })

    /**
     * Stores booleans as the ints 1 or 0, which the Parcel constructor turns back with != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(if (reservable) 1 else 0)
        writeInt(if (mixed) 1 else 0)
        writeInt(if (exchangeOnly) 1 else 0)
        writeString(name)
        writeString(description)
        writeString(customType)

        // Writes the flag before the size so that a null list (0) is told apart from an empty one
        // (1, 0).
        if (images == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(images.size)
            images.forEach { it.writeToParcel(dest, flags) }
        }

        if (universe == null) {
            writeInt(0)
        } else {
            writeInt(1)
            universe.writeToParcel(dest, flags)
        }

        if (countries == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(countries.size)
            countries.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Compares lists with List equality, so element order matters and each element pair is
     * compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoucherProductDTO) return false

        if (id != other.id) return false
        if (reservable != other.reservable) return false
        if (mixed != other.mixed) return false
        if (exchangeOnly != other.exchangeOnly) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (customType != other.customType) return false
        if (images != other.images) return false
        if (universe != other.universe) return false
        if (countries != other.countries) return false

        return true
    }

    /**
     * Combines the same ten fields as equals, multiplying by 31 before adding each next field's
     * hash. Null and false count as 0, so objects equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (reservable) 1 else 0)
        result = 31 * result + (if (mixed) 1 else 0)
        result = 31 * result + (if (exchangeOnly) 1 else 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (customType?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (universe?.hashCode() ?: 0)
        result = 31 * result + (countries?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
            "VoucherProductDTO(id=$id, isReservable=$reservable, isMixed=$mixed, " +
                    "isExchangeOnly=$exchangeOnly, name=$name, description=$description, " +
                    "customType=$customType, images=$images, universe=$universe, " +
                    "countries=$countries)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherProductDTO> {
            override fun createFromParcel(inParcel: Parcel): VoucherProductDTO =
                    VoucherProductDTO(inParcel)

            override fun newArray(size: Int): Array<VoucherProductDTO?> = arrayOfNulls(size)
        }

        /**
         * Acts as the inverse of toVoucher: maps each nested domain value to its DTO and keeps
         * null collections and a null universe as null.
         */
        fun fromVoucher(voucher: VoucherProductLegacy): VoucherProductDTO =
            VoucherProductDTO(id = voucher.id,
                              reservable =  voucher.isReservable,
                              mixed = voucher.isMixed,
                              exchangeOnly = voucher.isExchangeOnly,
                              name =  voucher.name,
                              description =  voucher.description,
                              customType =  voucher.customType,
                              images = voucher.images?.map { ItemImageDTO.fromDomain(it) },
                              universe = voucher.universe?.let { UniverseDTO.fromUniverse(it) },
                              countries = voucher.countries?.map { CountryDTO.fromCountry(it) })
    }
}
