/*
 * Drives the buyer shop screen: it loads a shop model, marks its vignette products with the
 * current wish list, and publishes Loading, Success or Empty through mutableState. Two coroutines
 * start at construction. One fetches the model, and the other collects the wish-list flow and
 * rebuilds Success from lastShopModel on each emission. lastShopModel is the state they share, so
 * emissions that arrive before a model is stored are ignored. updateWishList only calls the add or
 * remove use case and never sets state itself.
 */
package com.norvino.beneficiary.features.buyer.shop

import app.lifecycle.SessionListener
import androidx.lifecycle.viewModelScope
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.product2.Product
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.product.ProductConfigUpdater
import shop.GetShopModelUseCase
import oy.ShopModel
import state.StateHolder
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.GetWishListUseCase
import wishlist.usecase.HasWishListProductsUseCase
import wishlist.usecase.RemoveWishListProductUseCase
import billing.products.Product as WishListProduct
import mapper.WishListProductMapper

class ShopViewModel(
    private val shopUseCase: GetShopModelUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val getWishListFlowUseCase: GetWishListFlowUseCase,
    private val getWishListUseCase: GetWishListUseCase,
    private val hasWishListProductsUseCase: HasWishListProductsUseCase,
    private val addWishListProductUseCase: AddWishListProductUseCase,
    private val removeWishListProductUseCase: RemoveWishListProductUseCase,
    private val setProductFiltersInitialConfigUseCase: ProductConfigUpdater,
    val analytics: SessionListener,
) : StateHolder<ShopState>() {

    // Last loaded shop model, reused when the wish list changes
    @Volatile
    private var lastShopModel: ShopModel? = null

    init {
        viewModelScope.launch {
            // Both children run concurrently with no ordering between them, which is why the
            // observer below tolerates a missing model.
            launch { fetchShopModel(false) }
            launch { setupFavoritesObserver() }
        }
    }

    // Applies the wish list state to the vignette products
    private fun ShopModel.withFavorites(favorites: List<WishListProduct>): ShopModel {
        // When vignettes is null this yields an empty list, but the copy below keeps vignettes
        // null because of the safe call.
        val newVignettePlaces = vignettes?.products?.map { product ->
            product.withFavoritesFrom(favorites)
        } ?: emptyList()

        return copy(
            vignettes = vignettes?.copy(
                products = newVignettePlaces
            )
        )
    }

    private suspend fun fetchShopModel(refresh: Boolean) {
        // Loading is published on refresh too, replacing any previous Success until the new model
        // arrives.
        mutableState.update { ShopState.Loading }
        val shopModel = shopUseCase(forceRefresh = refresh)
        // The model is stored without favorites applied, so each wish-list emission reapplies them
        // to the model as the use case returned it. A null result is stored too, so later
        // emissions are skipped.
        lastShopModel = shopModel
        shopModel?.let { model ->
            val favorites = getWishListUseCase()
            val modelWithFavorites = model.withFavorites(favorites)
            mutableState.update {
                ShopState.Success(
                    shopData = modelWithFavorites,
                    searchEnabled = isSearchFeatureEnabled(),
                    wishListEnabled = isWishListFeatureEnabled(),
                    hasProductsFavourite = hasWishListProducts()
                )
            }
        } ?: run {
            // A null model from the use case maps to Empty.
            mutableState.update { ShopState.Empty }
        }
    }

    private suspend fun hasWishListProducts(): Boolean = hasWishListProductsUseCase()

    private suspend fun isSearchFeatureEnabled() =
        featureToggleUseCase.isEnabledSuspend(FeatureToggle.BUYERS_FLOW_SEARCH_FEATURE)

    private suspend fun isWishListFeatureEnabled() =
        featureToggleUseCase.isEnabledSuspend(FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE)

    private suspend fun setupFavoritesObserver() {
        // collectLatest cancels a rebuild still waiting on the toggle or has-products calls when a
        // newer list arrives, so only the latest favorites reach the state.
        getWishListFlowUseCase().collectLatest { favorites ->
            val model = lastShopModel ?: return@collectLatest
            val modelWithFavorites = model.withFavorites(favorites)
            mutableState.update {
                ShopState.Success(
                    modelWithFavorites,
                    searchEnabled = isSearchFeatureEnabled(),
                    wishListEnabled = isWishListFeatureEnabled(),
                    hasProductsFavourite = hasWishListProducts()
                )
            }
        }
    }

    suspend fun updateWishList(product: Product) {
        // A product with isFavorite false is mapped and added. One with isFavorite true is removed
        // by its id.
        if (!product.isFavorite){
            addWishListProductUseCase(WishListProductMapper.toWishListProduct(product))
        } else {
            removeWishListProductUseCase(product.id)
        }
    }

    fun applyProductListConfig(title: String?, baseFilters: Map<String, List<String>>) {
        val config = ProductListConfig(title = title, filters = ProductListFilters(baseFilters = baseFilters))
        // The update runs as a separate coroutine that this method does not wait for, so callers
        // cannot tell when the config is applied.
        viewModelScope.launch { setProductFiltersInitialConfigUseCase.updateConfig(config) }
    }

    fun refresh() {
        viewModelScope.launch {
            // forceRefresh is true here, while the initial load passes false.
            fetchShopModel(refresh = true)
        }
    }
}
