package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxEntity] together with its associated users
 */
class BoxWithUser {
    lateinit var box: BoxEntity
    var users: List<UserEntity>? = null

    /**
     * first() throws if users is empty rather than returning null.
     */
    val user get() : UserEntity? = users?.first()

    override fun toString(): String {
        return "BoxWithProduct(voucher=$box, users=$users)"
    }
}
