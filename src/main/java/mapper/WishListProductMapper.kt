/*
 * Maps both ways between shop products and wish-list entries. Reading unwraps each entry's
 * details; writing wraps a product with a stock-based status and timestamps.
 */
package mapper

import app.product2.Product
import billing.products.ItemStatus
import billing.products.Product as WishListProduct

/**
 * Converts between shop products and the wish-list entries that hold them.
 */
object WishListProductMapper {

    /**
     * Keeps the order and size of the list; an empty list gives an empty list.
     */
    fun fromWishList(items: List<WishListProduct>): List<Product> = items.map { it.details }

    /**
     * A new entry holds the product as just seen, stamped now. A product in stock is valid; list
     * items carry no stock (Product's default: not in stock), so any other entry is stored outdated,
     * and the list refreshes it from its details (wishlist.usecase.UpdateWishListProductUseCase)
     * before it shows its stock.
     */
    fun toWishListProduct(product: Product): WishListProduct {
        // The clock is read once, so lastRefresh and timestamp of a new entry are equal.
        val now = System.currentTimeMillis()
        return WishListProduct(
            details = product,
            status = if (product.isInStock) ItemStatus.VALID else ItemStatus.OUT_DATED,
            lastRefresh = now,
            timestamp = now,
        )
    }
}
