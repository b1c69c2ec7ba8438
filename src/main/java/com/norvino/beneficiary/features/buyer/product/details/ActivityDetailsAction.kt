/*
 * Declares the actions for an activity details screen: navigation, retry, refresh, sharing, a
 * loaded product and wishlist changes.
 */
package com.norvino.beneficiary.features.buyer.product.details

import app.cart2.Cart
import app.di2.Marker
import app.product2.Product

/**
 * Sealed, so a when over these subclasses can be exhaustive.
 */
sealed class ActivityDetailsAction : Marker {
    object NavigateBack : ActivityDetailsAction()
    object ShowReviews : ActivityDetailsAction()
    object Retry : ActivityDetailsAction()
    object ShareProduct : ActivityDetailsAction()
    data class Success(val product: Product) : ActivityDetailsAction()
    data class OnProductWishListStateChanged(val isInWishList: Boolean) : ActivityDetailsAction()
    data class NavigateToCheckOut(
        val product: Product
    ) : ActivityDetailsAction()

    /**
     * Carries the cart as well as the product, unlike NavigateToCheckOut.
     */
    data class NavigateToCartCheckOut(
        val cart:Cart,
        val product: Product
    ) : ActivityDetailsAction()

    object Refresh: ActivityDetailsAction()
    object Dismiss: ActivityDetailsAction()

}
