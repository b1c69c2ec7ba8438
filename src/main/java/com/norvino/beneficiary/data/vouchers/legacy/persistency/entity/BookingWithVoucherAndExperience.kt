/*
 * Room query result that pairs a booking with its voucher, matched on voucherCode, and with its
 * experience and partner, matched on experienceId. Each single-item accessor reads the first entry
 * of its relation list.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.voucher.aggregate.VoucherWithProductAndUser

class BookingWithVoucherAndExperience {
    @Embedded
    lateinit var booking: BookingEntity

    @Relation(parentColumn = "voucherCode", entityColumn = "id")
    internal lateinit var vouchers: List<VoucherWithProductAndUser>

    @Relation(entity = ExperienceEntity::class, parentColumn = "experienceId", entityColumn = "id")
    internal lateinit var experiences: List<ExperienceWithPartner>

    /**
     * Both accessors call first(), which throws NoSuchElementException when the relation found no
     * row.
     */
    val experience: ExperienceWithPartner get() = experiences.first()

    val voucher: VoucherWithProductAndUser get() = vouchers.first()

    override fun toString(): String {
        return "BookingWithBoxAndExperience(booking=$booking, voucher=$voucher, experiences=$experiences)"
    }
}
