/*
 * A Room result type that pairs an embedded user with every BoxEntity row whose userEmail equals
 * that user's email, loaded through the @Relation below.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Embedded
import androidx.room.Relation

class UserWithBoxes {
    @Embedded
    lateinit var user: UserEntity

    @Relation(
        parentColumn = "email",
        entityColumn = "userEmail"
    )
    var boxes: List<BoxEntity>? = null

    override fun toString(): String {
        return "BoxWithProduct(" +
                "voucher=$user, " +
                "products=$boxes" +
                ")"
    }
}
