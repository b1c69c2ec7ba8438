/*
 * Converts wish list items to and from their stored entity form. Status is stored as the enum
 * constant name, so the two status functions undo each other for the four named states and turn
 * anything else into NOT_AVAILABLE. The entity keeps only the first image, so a round trip drops
 * the rest.
 */
package app.wishlist2

import app.product2.Product
import billing.products.ItemStatus
import billing.products.Product as WishListItem
import com.norvino.beneficiary.data.wishList.WishListEntity

/**
 * Matches exact constant names only, so lowercase or unknown text such as "valid" yields
 * NOT_AVAILABLE.
 */
fun parseItemStatus(status: String): ItemStatus = when (status) {
    ItemStatus.VALID.name -> ItemStatus.VALID
    ItemStatus.FAILED.name -> ItemStatus.FAILED
    ItemStatus.OUT_OF_STOCK.name -> ItemStatus.OUT_OF_STOCK
    ItemStatus.OUT_DATED.name -> ItemStatus.OUT_DATED
    else -> ItemStatus.NOT_AVAILABLE
}

/**
 * Every state other than the four listed is stored as NOT_AVAILABLE.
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
    // A missing item timestamp is filled with the current epoch milliseconds.
    return WishListEntity(
        id = details.id,
        name = details.name,
        price = details.price.toPriceLegacy(),
        salePrice = details.salePrice?.toPriceLegacy(),
        discount = details.discount?.toPrice(),
        rating = details.rating,
        reviews = details.reviewsNumber,
        url = details.images?.firstOrNull(),
        country = country,
        language = language,
        status = statusToString(status),
        timestamp = timestamp ?: org.threeten.bp.Instant.now().toEpochMilli(),
        lastUpdate = lastUpdate,
    )
}

// Maps a stored entity back to a wish list item
fun WishListEntity.toDomain(): WishListItem {
    // A null lastUpdate becomes 0L for lastRefresh.
    return WishListItem(
        details = Product(
            id = id,
            name = name,
            rating = rating,
            reviewsNumber = reviews,
            price = price.toMoney(),
            salePrice = salePrice?.toMoney(),
            discount = discount?.toDiscount(),
            images = url?.let { listOf(it) },
        ),
        status = parseItemStatus(status),
        lastRefresh = lastUpdate ?: 0L,
        timestamp = timestamp,
    )
}
