/*
 * Drives a product details screen by turning launch arguments, feature toggles and use-case
 * results into a sequence of ActivityDetailsAction states pushed through mutableState. The product
 * and its id come from the bundle, and loading product details refreshes the held product, which
 * later decides what reload does. The cart path checks payment availability and the Magento
 * toggle, then reuses the first cart emitted or creates one, emitting a navigation state that is
 * replaced by Retry 50 ms later. Wish-list calls look up the current id and report membership as a
 * boolean state.
 */
package com.norvino.beneficiary.features.buyer.product.details

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.cart.CreateCartUseCase
import app.cart.GetCartUseCase
import app.cart2.Cart
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import app.payment.HasPaymentSolutionsAvailableUseCase
import app.product.LoadProductDetailsUseCase
import app.product2.Product
import app.util.Resource
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.features.buyer.product.details.ActivityDetailsAction.*
import favorites.repository.ClearBookingFavoritesUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import locale2.LanguageManager
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListProductUseCase
import wishlist.usecase.RemoveWishListProductUseCase
import java.util.Locale

internal class ProductDetailsViewModel(
    bundle: Bundle, application: Application, dispatcherProvider: CoroutineDispatcherProvider,
    featureToggleUseCase: FeatureToggleChecker,
    private val loadDetailsUseCase: LoadProductDetailsUseCase,
    private val getWishListProductUseCase: GetWishListProductUseCase,
    private val addWishListProductUseCase: AddWishListProductUseCase,
    private val removeWishListProductUseCase: RemoveWishListProductUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val createCartUseCase: CreateCartUseCase,
    private val hasPaymentSolutionsAvailable: HasPaymentSolutionsAvailableUseCase,
    private val languageManager: LanguageManager,
    private val clearCrossSellDataUseCase: ClearBookingFavoritesUseCase,
) : StateViewModel<ActivityDetailsAction>(application, dispatcherProvider) {

    /**
     * Taken from the bundle's explicit id string, or else from the parcelled product's id; when
     * both are absent it stays null and product loading and wish-list calls return without doing
     * anything.
     */
    private var productId: String?
    private var product: Product?

    private val isCrossSell: Boolean
    private val isWishListEnabled: Boolean
    private val isMagentoIntegrationEnabled: Boolean

    /**
     * The product must be read before productId because productId falls back to product?.id.
     */
    init {
        product = bundle
            .getParcelable<ProductDTO>("ProductDetailsActivity.product")
            ?.toDomainProduct()

        productId = bundle.getString("ProductDetailsActivity.productId")
            ?: product?.id

        isCrossSell = bundle.getBoolean("ProductDetailsActivity.isCrossSell")

        isMagentoIntegrationEnabled = featureToggleUseCase.isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)
        isWishListEnabled = featureToggleUseCase.isEnabled(FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE)

        // Cross-sell data is cleared in the background only when the screen was not opened as
        // cross-sell.
        viewModelScope.launch {
            if (isCrossSell().not()) {
                clearCrossSellDataUseCase.clear()
            }
        }
    }

    /**
     * Each emission becomes one state; Success and Error both store result.data into product, so
     * the latest result decides whether reload goes to the cart path or loads the product again.
     */
    private fun handleProductResult(result: Resource<Product>) {

        mutableState.updateState(
            when (result) {
                is Resource.Loading -> ShareProduct
                is Resource.Success -> {
                    product = result.data
                    Success(result.data)
                }

                is Resource.Error -> {
                    product = result.data
                    ShowReviews
                }
            }
        )
    }

    /**
     * collectLatest suspends the caller until the details flow completes, and a new emission
     * cancels handling of the previous one.
     */
    private suspend fun getAndDispatchProduct() {
        productId?.let {
            loadDetailsUseCase.execute(it)
                .collectLatest { r -> handleProductResult(r) }
        }
    }

    /**
     * Refresh is always emitted first once a product exists; with no payment solution it is
     * replaced by Dismiss, and with Magento off checkout opens with the product alone.
     */
    private suspend fun getOrCreateCart() {

        val product = product ?: return
        mutableState.updateState(Refresh)
        if (hasPaymentSolutionsAvailable().not()) {
            mutableState.updateState(Dismiss)
            return
        }

        if (!isMagentoIntegrationEnabled) {
            mutableState.updateState(NavigateToCheckOut(product))
            resetState()
            return
        }

        // Only the first cart emission is used; when the flow emits none, a cart holding just this
        // product is created, with country and language case fixed under Locale.ROOT so the
        // request doesn't depend on the device locale.
        getCartUseCase.getCart().firstOrNull()
            // Reuse the existing cart
            ?.let { cart -> handleCartResult(Resource.Success(cart), product) }
        // Otherwise create a new cart for this product
            ?: createCartUseCase(
                CreateCartUseCase.CreateCartRequest(
                    products = listOf(product),
                    country = languageManager.getCountryCode().uppercase(Locale.ROOT),
                    language = languageManager.getLanguageCode().lowercase(Locale.ROOT)
                )
            )
                .flowOn(dispatcherProvider.upperBound)
                .collect { r -> handleCartResult(r, product) }
    }

    /**
     * A found cart is copied with its items replaced by only this product. resetState runs after
     * every result, including Loading, so each emission is followed by Retry.
     */
    private suspend fun handleCartResult(cartResult: Resource<Cart>, cartProduct: Product) {

        mutableState.updateState(
            when (cartResult) {
                is Resource.Loading -> Refresh

                is Resource.Error -> NavigateBack

                is Resource.Success -> {
                    NavigateToCartCheckOut(
                        cart = cartResult.data.copy(items = listOf(cartProduct)),
                        product = cartProduct
                    )
                }
            }
        )
        resetState()
    }

    /**
     * The 50 ms suspension keeps the navigation state current long enough for observers to see it
     * before Retry replaces it.
     */
    private suspend fun resetState() {

        // Short delay before resetting the state
        delay(50)
        mutableState.updateState(Retry)
    }

    suspend fun fetchCart() {
        getOrCreateCart()
    }

    suspend fun getIsProductInWishList() {

        val product = productId ?: return
        val wishListProduct = getWishListProductUseCase(id = product)

        // True when the lookup returns any entry for the id, false when it returns null.
        mutableState.updateState(OnProductWishListStateChanged(wishListProduct != null))
    }

    fun isCrossSell() = isCrossSell

    fun isWishListEnabled() = isWishListEnabled

    suspend fun loadProduct() = getAndDispatchProduct()

    /**
     * With a product already held, this retries the cart path; otherwise it loads the product
     * details.
     */
    suspend fun reload() {
        product?.let {
            getOrCreateCart()
        } ?: run {
            getAndDispatchProduct()
        }
    }

    /**
     * Both an id and a product are required; an absent entry is added and the state reports the
     * add's success, while a present entry is removed and the state reports the negated result, so
     * a failed removal leaves the product shown as in the list.
     */
    suspend fun toggleWishListProduct() {

        val pId = productId ?: return
        val pd = product ?: return

        val existingWishListProduct = getWishListProductUseCase(id = pId)
        if (null == existingWishListProduct) {
            val wishListProduct = mapper.WishListProductMapper.toWishListProduct(pd)
            val success = addWishListProductUseCase(wishListProduct)
            mutableState.updateState(OnProductWishListStateChanged(success))
        } else {
            val success = removeWishListProductUseCase(pd.id)
            mutableState.updateState(OnProductWishListStateChanged(success.not()))
        }
    }
}
