/*
 * Stores one wishlisted product per id in a Room table, keeping its price, optional sale price,
 * discount, rating and review count alongside the country, language and status it was saved with.
 */
package com.norvino.beneficiary.data.wishList

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.pricing.ProductDiscountLegacy as ProductDiscount
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

/**
 * Price and discount are object types Room can store only via type converters; price lives in
 * column "priceLegacy" and url in "productUrl".
 */
@Entity(tableName = "Wishlist")
data class WishListEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "priceLegacy") val price: PriceLegacy,
    @ColumnInfo(name = "salePrice") val salePrice: PriceLegacy?,
    @ColumnInfo(name = "discount") val discount: ProductDiscount?,
    @ColumnInfo(name = "rating") val rating: Float?,
    @ColumnInfo(name = "reviews") val reviews: Int?,
    @ColumnInfo(name = "productUrl") val url: String?,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "language") val language: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "lastUpdate") val lastUpdate: Long?
)
