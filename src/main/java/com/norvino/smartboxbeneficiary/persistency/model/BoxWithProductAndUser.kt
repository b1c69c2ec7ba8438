package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxEntity] together with its associated products and users
 */
class BoxWithProductAndUser {
    lateinit var box: BoxEntity
    var products: List<ProductEntity>? = null

    /**
     * Null when products is null or an empty list.
     */
    val product get() : ProductEntity? = products?.firstOrNull()

    var users: List<UserEntity>? = null

    /**
     * Same as product: null if users is null or an empty list.
     */
    val user get() : UserEntity? = users?.firstOrNull()

    override fun toString(): String {
        return "BoxWithProduct(voucher=$box, user=$users products=$products)"
    }
}
