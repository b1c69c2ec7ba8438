/*
 * Drives the buyer wish list screen by turning wish-list, banner and checkout work into
 * WishListAction values written to the mutableState inherited from StateViewModel. The screen's
 * product list comes from a wish-list flow, while add, update and remove calls go straight to
 * their use cases. Checkout starts in createCart, which refetches the product, stores that fresh
 * copy in the wish list, then navigates directly or builds a cart, depending on a toggle read once
 * at construction. Navigation and result actions are cleared back to null after a short delay.
 */
package com.norvino.beneficiary.features.buyer.wishlist

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import app.banners.GetRibbonBannerUseCase
import app.cart.CreateCartUseCase
import app.core.StateViewModel
import app.di2.PriceBounds
import app.payment.HasPaymentSolutionsAvailableUseCase
import app.product.GetProductDetailsUseCase
import app.user.GetUserUseCase
import app.util.Resource
import billing.products.Product
import mapper.WishListProductMapper
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.RemoveWishListProductUseCase
import wishlist.usecase.UpdateWishListProductUseCase

internal class WishListViewModel(
    private val app: Application,
    dispatcherProvider: PriceBounds,
    featureToggleUseCase: FeatureToggleChecker,
    private val getCurrentUserUseCase: GetUserUseCase,
    private val getWishListFlowUseCase: GetWishListFlowUseCase,
    private val removeWishListProductUseCase: RemoveWishListProductUseCase,
    private val addWishListProductUseCase: AddWishListProductUseCase,
    private val updateWishListProductUseCase: UpdateWishListProductUseCase,
    private val getRibbonBannerUseCase: GetRibbonBannerUseCase,
    private val productDetailsUseCase: GetProductDetailsUseCase,
    private val hasPaymentSolutionsAvailable: HasPaymentSolutionsAvailableUseCase,
    private val createCartUseCase: CreateCartUseCase,
    private val languageManager: LanguageManager,
) : StateViewModel<WishListAction>(app, dispatcherProvider) {

    private val magentoIntegrationEnabled: Boolean = featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)
    /**
     * Starts false and is set asynchronously from init, so a createCart call made before the
     * payment check finishes takes the ClearCartAction path.
     */
    private var cartCreationReady = false

    init {
        viewModelScope.launch {
            cartCreationReady = hasPaymentSolutionsAvailable()
        }
    }

    suspend fun addToWishList(product: Product) {
        addWishListProductUseCase(product)
    }

    fun createCart(productWish: Product) {
        // Without payment solutions, nothing is launched and ClearCartAction is the only state
        // change.
        if (cartCreationReady.not()) {
            mutableState.updateState(WishListAction.ClearCartAction)
            return
        }
        viewModelScope.launch {
            mutableState.updateState(WishListAction.RefreshAction)
            // A null details result ends the flow with RetryAction, leaving the stored wish-list
            // entry unchanged.
            val productFromApi = productDetailsUseCase(productWish.details.id) ?: run {
                mutableState.updateState(WishListAction.RetryAction)
                return@launch
            }
            // Replaces the stored entry with the API copy so the wish list reflects current
            // product details.
            updateWishListProductUseCase(WishListProductMapper.toWishListProduct(productFromApi))
            if (magentoIntegrationEnabled.not()) {
                mutableState.updateState(WishListAction.GoToCheckOut(productFromApi))
                // Holds the action for 100 ms and then clears it, so the state no longer carries
                // the navigation request.
                delay(100)
                mutableState.updateState(null)
                return@launch
            }
            // The request sends the country code upper-cased and the language code lower-cased; a
            // country code "de" goes out as "DE".
            createCartUseCase(
                CreateCartUseCase.CreateCartRequest(
                    listOf(productFromApi),
                    languageManager.getCountryCode().uppercase(),
                    languageManager.getLanguageCode().lowercase()
                )
            ).flowOn(dispatcherProvider.upperBound).collect {
                // Any other Resource subtype emits nothing, yet still goes through the delayed
                // reset below.
                when (it) {
                    is Resource.Error -> mutableState.updateState(WishListAction.RetryAction)
                    is Resource.Success -> mutableState.updateState(WishListAction.OnCreateCartSuccess(productFromApi))
                    else -> {}
                }
                delay(100)
                mutableState.updateState(null)
            }
        }
    }

    suspend fun getRibbonBanner() {
        // Runs the banner lookup on the IO dispatcher with the argument false; a null banner emits
        // nothing.
        val banner = withContext(Dispatchers.IO) { getRibbonBannerUseCase.execute(false) } ?: return
        mutableState.updateState(WishListAction.OnBannerLoaded(banner))
    }

    suspend fun updateWishListProduct(product: Product) {
        updateWishListProductUseCase(product)
    }

    suspend fun getWishListProducts() {
        if (analytics.hasUser().not()) {
            mutableState.updateState(WishListAction.BackAction)
            return
        }
        // Suspends for as long as the flow stays active; collectLatest drops an unfinished update
        // when a newer list arrives, and an empty list emits CloseAction.
        getWishListFlowUseCase().collectLatest { productsList ->
            if (productsList.isEmpty()) {
                mutableState.updateState(WishListAction.CloseAction)
            } else {
                mutableState.updateState(WishListAction.OnProductsListUpdated(productsList))
            }
        }
    }

    suspend fun removeWishListProduct(product: Product) {
        removeWishListProductUseCase(product.details.id)
    }

    suspend fun shouldShowPushNotificationsButton(): Boolean {
        // True only when a current user exists and the app's notifications are switched off at
        // system level.
        return isUserAuthenticated() && isPushNotificationEnabled().not()
    }

    private suspend fun isUserAuthenticated() = getCurrentUserUseCase.run() != null

    private fun isPushNotificationEnabled() = NotificationManagerCompat.from(app).areNotificationsEnabled()

    companion object
}
