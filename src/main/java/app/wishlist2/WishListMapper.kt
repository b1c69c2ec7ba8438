package app.wishlist2

import app.product.Product
import app.wishlist.ItemStatus
import app.wishlist.WishListItem
import com.norvino.beneficiary.data.wishList.WishListEntity

/**
 * Matches stored names exactly; any unknown or changed name falls back to NOT_AVAILABLE instead of
 * throwing.
 */
fun parseItemStatus(status: String): ItemStatus = when (status) {
    ItemStatus.VALID.name -> ItemStatus.VALID
    ItemStatus.FAILED.name -> ItemStatus.FAILED
    ItemStatus.OUT_OF_STOCK.name -> ItemStatus.OUT_OF_STOCK
    ItemStatus.OUT_DATED.name -> ItemStatus.OUT_DATED
    else -> ItemStatus.NOT_AVAILABLE
}

/**
 * Mirrors parseItemStatus, so every status written here reads back as the same value.
 */
fun statusToString(status: ItemStatus): String = when (status) {
    ItemStatus.VALID -> ItemStatus.VALID.name
    ItemStatus.FAILED -> ItemStatus.FAILED.name
    ItemStatus.OUT_OF_STOCK -> ItemStatus.OUT_OF_STOCK.name
    ItemStatus.OUT_DATED -> ItemStatus.OUT_DATED.name
    else -> ItemStatus.NOT_AVAILABLE.name
}

// Maps a wish list item to its stored entity
fun WishListItem.toWishListEntity(country: String, language: String, lastUpdate: Long): WishListEntity {
    // Only the first product image is stored, so a round trip keeps at most one image.
    return WishListEntity(
        id = product.id,
        name = product.name,
        price = product.price.toPriceLegacy(),
        salePrice = product.salePrice?.toPriceLegacy(),
        discount = product.discount?.toDiscountLegacy(),
        rating = product.rating,
        reviews = product.reviewsCount,
        url = product.images?.firstOrNull(),
        country = country,
        language = language,
        status = statusToString(status),
        timestamp = timestamp ?: org.threeten.bp.Instant.now().toEpochMilli(),
        lastUpdate = lastUpdate,
    )
}

// Maps a stored entity back to a wish list item
fun WishListEntity.toDomain(): WishListItem {
    // Entities with no lastUpdate read back as 0, which sorts as the oldest update.
    return WishListItem(
        product = Product(
            id = id,
            name = name,
            rating = rating,
            reviewsCount = reviews,
            price = price.toMoney(),
            salePrice = salePrice?.toMoney(),
            discount = discount?.toDiscount(),
            images = url?.let { listOf(it) },
        ),
        status = parseItemStatus(status),
        lastUpdate = lastUpdate ?: 0L,
        timestamp = timestamp,
    )
}
