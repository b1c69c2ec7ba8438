package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxEntity] together with its associated users
 */
class BoxWithUser {
    lateinit var box: BoxEntity
    var users: List<UserEntity>? = null

    /**
     * Returns the first user, or null if users is null or empty.
     */
    val user get() : UserEntity? = users?.firstOrNull()

    override fun toString(): String {
        return "BoxWithProduct(voucher=$box, users=$users)"
    }
}
