package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Relation

class LocalBookingWithExperience {
    @Embedded
    lateinit var localBooking: LocalBookingEntity

    /**
     * Room loads every experience whose id matches this booking's experienceId, building each
     * ExperienceWithPartner from ExperienceEntity rows.
     */
    @Relation(
        parentColumn = "experienceId",
        entityColumn = "id",
        entity = ExperienceEntity::class
    )
    internal lateinit var experiences: List<ExperienceWithPartner>

    /**
     * Throws NoSuchElementException when no experience row matches experienceId.
     */
    val experience: ExperienceWithPartner
        get() = experiences.first()

    override fun toString(): String {
        return "LocalBookingWithExperience(localBooking=$localBooking, experiences=$experiences)"
    }

}
