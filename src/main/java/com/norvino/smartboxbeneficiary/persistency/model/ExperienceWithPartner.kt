/*
 * Room result nesting an experience row with its partner, matching partnerId to the partner id;
 * the booking relations embed it.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Embedded
import androidx.room.Relation
import kotlin.collections.first

class ExperienceWithPartner {
        @Embedded
        lateinit var experience: ExperienceEntity

        @Relation(
                parentColumn = "partnerId",
                entityColumn = "id",
                entity = PartnerEntity::class
        )
        internal lateinit var partners: List<PartnerEntity>

    /**
     * Throws NoSuchElementException when no partner row matches partnerId.
     */
    val partner: PartnerEntity
        get() = partners.first()

    override fun toString(): String =
        "ExperienceWithPartner(experience=$experience, partners=$partners)"
}
