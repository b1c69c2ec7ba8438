/*
 * Room query result that embeds an experience and loads its partner by matching partnerId against
 * PartnerEntity's id.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Relation

class ExperienceWithPartner {
    @Embedded
    lateinit var experience: ExperienceEntity

    @Relation(parentColumn = "partnerId", entityColumn = "id")
    internal lateinit var partners: List<PartnerEntity>

    /**
     * The list is empty when no partner matched, and first() then throws.
     */
    val partner: PartnerEntity get() = partners.first()

    override fun toString(): String {
        return "ExperienceWithPartner(experience=$experience, partners=$partners)"
    }
}
