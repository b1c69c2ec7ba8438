/*
 * Events emitted by the product list screen: an idle state, the result total with ribbon banner
 * and sort option, and favourite products split into current and removed.
 */
package com.norvino.beneficiary.features.buyer.product.list

import app.product2.Product
import app.cms.config.RibbonBanner
import app.di2.Marker
import app.sort.ProductSortOption as SortOption

sealed class ProductListEvent : Marker {

    object Idle : ProductListEvent()
    data class OnInfoRetrieved(
        val total: Int,
        val ribbonBanner: RibbonBanner?,
        val sortOption: SortOption
    ) : ProductListEvent()

    data class OnFavouritesUpdated(
        val favourites: List<Product>,
        val favouritesRemoved: List<Product>
    ) : ProductListEvent()
}
