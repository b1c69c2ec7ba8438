/*
 * Declares the wish-list storage contract that callers suspend on or observe as a flow.
 */
package billing.products

import kotlinx.coroutines.flow.Flow

/**
 * The wish list, stored per country and language (implemented by app.wishlist.WishListRepositoryImpl).
 */
interface ProductRepository {
    suspend fun addWishListProduct(product: Product, country: String, language: String): Boolean

    /**
     * Lookup and removal take only an id, unlike the list queries, which also take a country and a
     * language.
     */
    suspend fun getWishListProduct(id: String): Product?

    suspend fun getWishList(country: String, language: String): List<Product>

    fun getWishListFlow(country: String, language: String): Flow<List<Product>>

    suspend fun removeWishListProductById(productId: String): Boolean

    /**
     * The current time is passed in, not read from a clock, so the caller picks the reference
     * instant.
     */
    fun isProductExpired(product: Product, now: Long): Boolean

    suspend fun updateWishListProduct(product: Product, country: String, language: String): Product?
}
