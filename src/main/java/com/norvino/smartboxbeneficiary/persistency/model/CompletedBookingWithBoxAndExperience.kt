/*
 * Room fills this: the booking row is embedded, plus related box and experience lists that are
 * read through single-item accessors.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Embedded
import androidx.room.Relation
import kotlin.collections.first

class CompletedBookingWithBoxAndExperience {
    @Embedded
    lateinit var completedBooking: CompletedBookingEntity

    /**
     * Matches every box sharing the booking's voucherId, so the list may hold several boxes or
     * none.
     */
    @Relation(
        parentColumn = "voucherId",
        entityColumn = "voucherId",
        entity = BoxEntity::class
    )
    internal lateinit var boxes: List<BoxWithProductAndUser>

    @Relation(
        parentColumn = "experienceId",
        entityColumn = "id",
        entity = ExperienceEntity::class
    )
    internal lateinit var experiences: List<ExperienceWithPartner>

    /**
     * Throws NoSuchElementException when no box matched; extra matches are ignored.
     */
    val box: BoxWithProductAndUser
        get() = boxes.first()
    val experience: ExperienceWithPartner
        get() = experiences.first()

    override fun toString(): String =
        "CompletedBookingWithBoxAndExperience(completedBooking=$completedBooking,  box=$boxes, experiences=$experiences)"
}
