package com.norvino.beneficiary.core.dto

import android.os.Parcel
import android.os.Parcelable
import experience.Experience2

data class ExperienceDTO(
    private val id: String,
    private val partner: PartnerDTO,
    private val name: String?,
    private val description: String?,
    private val averageRating: Float?,
    private val components: List<ExperienceComponentDTO>?,
    private val peopleNumber: String?,
    private val reviewsNumber: Int?,
    private val restrictions: List<String>?,
    private val images: List<ItemImageDTO>?,
) : Parcelable {

    /**
     * Kotlin evaluates call arguments in the order they appear, so this mix of named and
     * positional arguments still reads the parcel in declaration order; reordering any argument
     * would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        partner = PartnerDTO.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        averageRating = if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else mutableListOf<ExperienceComponentDTO>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(ExperienceComponentDTO.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        reviewsNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else mutableListOf<ItemImageDTO>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(ItemImageDTO.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        out.writeString(id)
        // The partner is written inline with no null marker, so its layout must match what
        // PartnerDTO.CREATOR.createFromParcel reads.
        partner.writeToParcel(out, flags)
        out.writeString(name)
        out.writeString(description)
        if (averageRating == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeFloat(averageRating)
        }
        if (components == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(components.size)
            // For two components this writes 1, then 2, then each component's name and type
            // strings back to back.
            components.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(peopleNumber)
        if (reviewsNumber == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(reviewsNumber)
        }
        // writeStringList handles null itself, which is why restrictions get no presence flag and
        // are read back with createStringArrayList.
        out.writeStringList(restrictions)
        if (images == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(images.size)
            images.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExperienceDTO> {
        override fun createFromParcel(parcel: Parcel): ExperienceDTO {
            return ExperienceDTO(parcel)
        }

        override fun newArray(size: Int): Array<ExperienceDTO?> {
            return arrayOfNulls(size)
        }

        fun fromDomain(experience: Experience2): ExperienceDTO {
            return ExperienceDTO(
                id = experience.id,
                partner = PartnerDTO.fromPartner(experience.partner),
                name = experience.name,
                description = experience.description,
                averageRating = experience.averageRating,
                components = experience.components?.map { ExperienceComponentDTO.fromDomain(it) },
                peopleNumber = experience.peopleNumber,
                reviewsNumber = experience.reviewsNumber,
                restrictions = experience.restrictions,
                images = experience.images?.map { ItemImageDTO.fromDomain(it) }
            )
        }
    }

    fun toDomain(): Experience2 {
        return Experience2(
            id = id,
            partner = partner.toPartner(),
            name = name,
            description = description,
            averageRating = averageRating,
            components = components?.map { it.toDomain() },
            peopleNumber = peopleNumber,
            reviewsNumber = reviewsNumber,
            restrictions = restrictions,
            images = images?.map { it.toDomain() },
        )
    }
}
