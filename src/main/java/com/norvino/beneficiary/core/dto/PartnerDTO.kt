/*
 * Carries a network partner between Android components as a Parcelable and converts it to and from
 * the PartnerLegacy model. writeToParcel and PartnerDTOCreator.createFromParcel must stay in
 * lockstep. The layout is id, name and supplementalCharges as strings, then a certification count
 * followed by each enum name, then a 0/1 presence flag before each of location and contacts. The
 * bytes for location and contacts come from their own DTO writers and creators. fromPartner and
 * toPartner map certifications constant by constant between the two enums, and equality, hashing
 * and toString all cover the same six fields.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import partner.model.PartnerCertification as PartnerCertificationLegacy
import partner.model.PartnerLegacy

/**
 * [PartnerDTO] is a partner in the network.
 */
class PartnerDTO constructor(
    private val id: String,
    private val name: String?,
    private val supplementalCharges: String?,
    private val certifications: Set<PartnerCertification>,
    private val location: PartnerLocationDTO?,
    private val contacts: PartnerContactsDTO?
) : Parcelable {

    /**
     * Constants are written to the parcel by name and read back with valueOf, so renaming one
     * breaks reading parcels written with the old name; adding one also needs new branches in
     * fromPartner and toPartner.
     */
    enum class PartnerCertification {
        COVID_19,
        CUSTOMER_FAVOURITE,
        UNKNOWN;
    }

    /**
     * Two partners are equal only when all six fields match; certifications compare as sets, so
     * order does not matter, and location and contacts defer to their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerDTO) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (supplementalCharges != other.supplementalCharges) return false
        if (certifications != other.certifications) return false
        if (location != other.location) return false
        if (contacts != other.contacts) return false

        return true
    }

    /**
     * Combines the same six fields as equals in a multiply-by-31 chain, with a null field
     * contributing 0, so equal partners hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (supplementalCharges?.hashCode() ?: 0)
        result = 31 * result + certifications.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (contacts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartnerDTO(id=$id, name=$name, supplementalCharges=$supplementalCharges, certifications=$certifications, location=$location, contacts=$contacts)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here defines the layout createFromParcel reads back; adding or
     * reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(supplementalCharges)

        // The count comes first so the reader knows how many names follow; an empty set writes
        // just 0.
        val certificationSize = certifications.size
        out.writeInt(certificationSize)
        // Each certification goes out as its enum name in the set's iteration order.
        for (certification in certifications) {
            out.writeString(certification.name)
        }

        // The flag tells the reader whether to call the location creator at all; 1 is followed
        // directly by the location's own fields.
        if (null == location) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }

        // Contacts use the same presence-flag scheme, with the nested layout owned by
        // PartnerContactsDTO.
        if (null == contacts) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contacts.writeToParcel(out, flags)
        }
    }

    companion object PartnerDTOCompanion {

        @JvmField
        val CREATOR: Parcelable.Creator<PartnerDTO> = PartnerDTOCreator()

        /**
         * Duplicate legacy certifications collapse in toSet, and a missing location or contacts
         * stays null instead of being converted.
         */
        fun fromPartner(partner: PartnerLegacy): PartnerDTO {
            return PartnerDTO(
                partner.id,
                partner.name,
                partner.supplementalCharges,
                partner.certifications.map { when (it) {
                    PartnerCertificationLegacy.COVID_19 -> PartnerDTO.PartnerCertification.COVID_19
                    PartnerCertificationLegacy.CUSTOMER_FAVOURITE -> PartnerDTO.PartnerCertification.CUSTOMER_FAVOURITE
                    PartnerCertificationLegacy.UNKNOWN -> PartnerDTO.PartnerCertification.UNKNOWN
                }}.toSet(),
                partner.location?.let { PartnerLocationDTO.fromLocation(it) },
                partner.contacts?.let { PartnerContactsDTO.fromContacts(it) }
            )
        }
    }

    /**
     * Reverse of fromPartner: maps each certification back to the legacy enum and converts
     * location and contacts only when they are present.
     */
    fun toPartner(): PartnerLegacy {
        val certifications = certifications.map {
            when (it) {
                PartnerCertification.COVID_19 -> PartnerCertificationLegacy.COVID_19
                PartnerCertification.CUSTOMER_FAVOURITE -> PartnerCertificationLegacy.CUSTOMER_FAVOURITE
                PartnerCertification.UNKNOWN -> PartnerCertificationLegacy.UNKNOWN
            }
        }.toSet()
        return PartnerLegacy(
            id,
            name,
            supplementalCharges,
            certifications,
            location?.toLocation(),
            contacts?.toContacts()
        )
    }

    class PartnerDTOCreator : Parcelable.Creator<PartnerDTO> {

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): PartnerDTO {
            // !! throws NullPointerException if a null string is read where the id belongs.
            val id = parcel.readString()!!
            val name = parcel.readString()
            val supplementalCharges = parcel.readString()
            val certificationsSize = parcel.readInt()
            // A LinkedHashSet sized to the count keeps the written order; for example, a count of
            // 2 followed by COVID_19 and UNKNOWN rebuilds a two-element set in that order.
            val certifications: MutableSet<PartnerCertification> =
                LinkedHashSet(certificationsSize)
            for (i in 0 until certificationsSize) {
                // valueOf throws IllegalArgumentException for a name with no matching constant.
                certifications.add(PartnerCertification.valueOf(parcel.readString()!!))
            }
            val locationExists = parcel.readInt()
            // Any non-zero flag counts as present, though the writer emits only 0 or 1; when
            // present, the nested creator consumes the location's fields from the current
            // position.
            val location = if (0 == locationExists) {
                null
            } else PartnerLocationDTO.CREATOR.createFromParcel(parcel)
            val contactsExists = parcel.readInt()
            val contacts = if (0 == contactsExists) {
                null
            } else PartnerContactsDTO.CREATOR.createFromParcel(parcel)
            return PartnerDTO(
                id,
                name,
                supplementalCharges,
                certifications,
                location,
                contacts
            )
        }

        /**
         * Parcel uses this to allocate typed arrays of this class, with every slot starting as
         * null.
         */
        override fun newArray(size: Int): Array<PartnerDTO?> {
            return arrayOfNulls(size)
        }
    }
}
