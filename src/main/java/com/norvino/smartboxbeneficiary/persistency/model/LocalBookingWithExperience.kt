/*
 * Joins a stored booking to its experience: Room fills the booking from the embedded columns and
 * loads the experience rows whose id matches its experienceId.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Embedded
import androidx.room.Relation

class LocalBookingWithExperience {
    @Embedded
    lateinit var localBooking: LocalBookingEntity

    @Relation(
        parentColumn = "experienceId",
        entityColumn = "id",
        entity = ExperienceEntity::class
    )
    internal lateinit var experiences: List<ExperienceWithPartner>


    /**
     * Throws NoSuchElementException when no experience row matched the booking's experienceId.
     */
    val experience: ExperienceWithPartner
        get() = experiences.first()

    override fun toString(): String {
        return "LocalBookingWithExperience(localBooking=$localBooking, experiences=$experiences)"
    }
}
