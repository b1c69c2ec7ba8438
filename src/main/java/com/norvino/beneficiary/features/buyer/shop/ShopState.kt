/*
 * Represents the shop screen as loading, empty, or loaded with shop data and feature flags.
 */
package com.norvino.beneficiary.features.buyer.shop

import oy.ShopModel

sealed class ShopState {
    object Loading : ShopState()
    object Empty : ShopState()

    /**
     * The only state that carries data; the other two are payload-free singletons.
     */
    data class Success(
        val shopData: ShopModel,
        val searchEnabled: Boolean,
        val wishListEnabled: Boolean,
        val hasProductsFavourite: Boolean
    ) : ShopState()
}
