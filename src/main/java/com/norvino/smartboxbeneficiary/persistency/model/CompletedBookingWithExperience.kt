/*
 * Room result pairing a completed booking with its experience and partner, matching experienceId
 * against the experience id.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Embedded
import androidx.room.Relation
import kotlin.collections.first

class CompletedBookingWithExperience {
        @Embedded
        lateinit var completedBooking: CompletedBookingEntity

        @Relation(
                parentColumn = "experienceId",
                entityColumn = "id",
                entity = ExperienceEntity::class
        )
        internal lateinit var experiences: List<ExperienceWithPartner>

    /**
     * Takes the first match; throws NoSuchElementException if the experience row is missing.
     */
    val experience: ExperienceWithPartner
        get() = experiences.first()

    override fun toString(): String =
        "CompletedBookingWithExperience(completedBooking=$completedBooking, experiences=$experiences)"
}
