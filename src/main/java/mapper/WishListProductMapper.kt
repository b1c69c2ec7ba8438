package mapper

import app.product2.Product
import billing.products.ItemStatus
import billing.products.Product as WishListProduct

/**
 * Converts between shop products and the wish-list entries that hold them.
 */
object WishListProductMapper {

    fun fromWishList(items: List<WishListProduct>): List<Product> = items.map { it.details }

    /**
     * A new entry holds the product as just seen, stamped now; its status follows the stock, as
     * when an entry is refreshed (wishlist.usecase.UpdateWishListProductUseCase). List items carry
     * no stock, so a box from a list cell keeps Product's default (in stock) until its refresh.
     */
    fun toWishListProduct(product: Product): WishListProduct {
        val now = System.currentTimeMillis()
        return WishListProduct(
            details = product,
            status = if (product.isInStock) ItemStatus.VALID else ItemStatus.OUT_OF_STOCK,
            lastRefresh = now,
            timestamp = now,
        )
    }
}
