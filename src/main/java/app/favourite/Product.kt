package app.favourite

/**
 * A product saved to the wish list; favourites are matched to shop products by [product] id.
 */
data class Product(
    val product: app.product2.Product
)
