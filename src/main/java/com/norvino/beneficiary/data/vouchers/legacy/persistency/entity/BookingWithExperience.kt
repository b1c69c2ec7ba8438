/*
 * Room query result that embeds a booking and loads its experience, with its partner, by matching
 * the booking's experienceId to the experiences id.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Relation

class BookingWithExperience {
    @Embedded
    lateinit var booking: BookingEntity

    @Relation(entity = ExperienceEntity::class, parentColumn = "experienceId", entityColumn = "id")
    internal lateinit var experiences: List<ExperienceWithPartner>

    /**
     * Experience ids are primary keys, so at most one entry comes back; first() throws when none
     * matched.
     */
    val experience: ExperienceWithPartner get() = experiences.first()

    override fun toString(): String {
        return "CompletedBookingWithExperience(booking=$booking, experiences=$experiences)"
    }
}
