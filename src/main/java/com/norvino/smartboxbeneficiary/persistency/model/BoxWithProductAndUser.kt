package com.norvino.smartboxbeneficiary.persistency.model

/**
 * Holds a [BoxEntity] together with its associated products and users
 */
class BoxWithProductAndUser {
    lateinit var box: BoxEntity
    var products: List<ProductEntity>? = null

    /**
     * first() throws on an empty list, so this is null only when products itself is null.
     */
    val product get() : ProductEntity? = products?.first()

    var users: List<UserEntity>? = null

    /**
     * Same as product: throws if users is an empty list.
     */
    val user get() : UserEntity? = users?.first()

    override fun toString(): String {
        return "BoxWithProduct(voucher=$box, user=$users products=$products)"
    }
}
