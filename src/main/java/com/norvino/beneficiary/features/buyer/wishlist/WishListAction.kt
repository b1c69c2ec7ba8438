/*
 * Defines the wishlist actions as a sealed hierarchy, so a when over WishListAction can be
 * exhaustive. Actions without data are singleton objects, and the others carry a banner, products
 * or product details.
 */
package com.norvino.beneficiary.features.buyer.wishlist

import app.di2.Marker
import app.product2.Product as ProductDetails
import app.cms.config.RibbonBanner
import billing.products.Product

sealed class WishListAction : Marker {

    object RefreshAction : WishListAction()

    object ClearCartAction : WishListAction()

    data class OnBannerLoaded(val banner: RibbonBanner) : WishListAction()

    /**
     * Equality and hashCode depend only on product, so two instances with equal or both-null
     * products compare equal, and a null product hashes to 0.
     */
    class OnProductChanged protected constructor() : WishListAction() {
        var product: Product? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnProductChanged) return false
            return product == other.product
        }

        override fun hashCode(): Int = product?.hashCode() ?: 0

        override fun toString(): String = "OnProductChanged(product=$product)"
    }

    data class OnProductsListUpdated(val products: List<Product>) : WishListAction()
    data class GoToCheckOut(val product: ProductDetails) : WishListAction()
    data class OnCreateCartSuccess(val product: ProductDetails) : WishListAction()
    object RetryAction: WishListAction()

    object CloseAction : WishListAction()
    object BackAction : WishListAction()
}
