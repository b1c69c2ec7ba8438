package app.contact.items

/**
 * What the product details bottom sheet shows: the product image, the title of the box the
 * voucher comes from and the title of the box it was gifted as.
 */
data class ProductDetails2(
    val imageUrl: String,
    val sourceTitle: String,
    val giftedTitle: String,
)
