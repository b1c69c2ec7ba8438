/*
 * Drives the buyer hub page state for one campaign. It loads the hub configuration and keeps
 * product favourite flags in step with the wish list. The campaign id from setCampaignId and the
 * refresh trigger feed one chain in init, which calls the hub use case and publishes loading,
 * error or success states. That chain shares loadedState and refreshing with refresh(). A second
 * collector rewrites the current success state on each wish-list emission, and nothing loads until
 * a campaign id is set.
 */
package com.norvino.beneficiary.features.buyer.hubpage

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import app.hubpage.GetHubPageConfigUseCase
import app.hubpage.HubPageModel
import app.product.ProductConfigUpdater
import app.product2.Product
import app.product2.ProductListConfig
import app.product2.ProductListFilters
import app.util.EmptyValue
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import java.util.concurrent.CancellationException
import kotlin.jvm.Volatile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mapper.WishListProductMapper
import wishlist.usecase.AddWishListProductUseCase
import wishlist.usecase.GetWishListFlowUseCase
import wishlist.usecase.HasWishListProductsUseCase
import wishlist.usecase.RemoveWishListProductUseCase

class HubPageViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val hubUseCase: GetHubPageConfigUseCase,
    private val featureToggleUseCase: FeatureToggleChecker,
    private val getWishListFlowUseCase: GetWishListFlowUseCase,
    private val hasWishListProductsUseCase: HasWishListProductsUseCase,
    private val addWishListProductUseCase: AddWishListProductUseCase,
    private val removeWishListProductUseCase: RemoveWishListProductUseCase,
    private val setProductFiltersInitialConfigUseCase: ProductConfigUpdater
) : StateViewModel<ScreenState>(application, dispatcherProvider) {

    /**
     * Starts as null, and filterNotNull holds back every load until setCampaignId supplies a
     * value.
     */
    private val campaignIdFlow = MutableStateFlow<String?>(null)
    /**
     * Each value it emits restarts collection of campaignIdFlow through flatMapLatest, which
     * cancels any load still running.
     */
    private val refreshTrigger = MutableStateFlow(EmptyValue)

    /**
     * Holds the last hub model published as success; while it is non-null, reloads skip the
     * loading state.
     */
    @Volatile
    private var loadedState: HubPageModel? = null

    /**
     * Set by refresh() and cleared only after a successful load, so after a null result it stays
     * true for the next attempt.
     */
    @Volatile
    private var refreshing: Boolean = false

    fun refresh() {
        refreshing = true
        refreshTrigger.value = EmptyValue
    }

    fun setCampaignId(campaignId: String) {
        campaignIdFlow.value = campaignId
    }

    /**
     * Runs in viewModelScope, so this returns before the config is updated and the update is
     * cancelled with the view model.
     */
    fun applyProductListConfig(title: String?, baseFilters: Map<String, List<String>>) {
        viewModelScope.launch {
            setProductFiltersInitialConfigUseCase.updateConfig(
                ProductListConfig(
                    title = title,
                    filters = ProductListFilters(baseFilters = baseFilters)
                )
            )
        }
    }

    init {
        // Reloads the hub page for the current campaign whenever a refresh is requested
        (
            refreshTrigger
                .flatMapLatest { campaignIdFlow }
                .filterNotNull()
                .flatMapLatest { campaignId ->
                    flow {
                        // The refreshing flag is read when this inner flow starts, not when
                        // refresh() was called.
                        emit(hubUseCase.execute(campaignId, refreshing))
                    }
                        .flowOn(mainDispatcher)
                        .onStart { if (loadedState == null) mutableState.updateState(ScreenState.LoadingState(refreshing)) }
                }.onEach {
                    // A null hub model becomes an error state, and loadedState and refreshing are
                    // left unchanged.
                    if (it == null) {
                        mutableState.updateState(ScreenState.ErrorState("Giftora"))
                        return@onEach
                    }
                    // Both checks run again on each load, so a changed toggle or wish list is
                    // picked up on reload.
                    val buyerFlowWishListEnabled = fetchBuyerFlowWishListFeature()
                    val hasProductsFavourite = fetchHasWishListProducts()
                    stateFlow.updateStateFlow(
                        ScreenState.SuccessState(
                            data = it,
                            isWishListEnabled = buyerFlowWishListEnabled,
                            hasProductsFavourite = hasProductsFavourite
                        )
                    )
                    // Recorded only after success, so from then on reloads keep the previous
                    // content instead of showing a loading state.
                    loadedState = it
                    refreshing = false
                }
        ).safeLaunchIn(viewModelScope)

        // Emissions that arrive while the state is loading or error are dropped, and the next load
        // reads hasWishListProducts on its own.
        viewModelScope.launch {
            getWishListFlowUseCase().collect { favouritesList ->
                try {
                    val currentState = mutableState.currentState() as? ScreenState.SuccessState ?: return@collect

                    // A missing vignette or carousel section stays null because its ?.copy is
                    // skipped, while a present section with null products ends up with an empty
                    // list.
                    val newVignetteProducts = currentState.data.productVignettes?.products
                        ?.map { product -> product.withFavoritesFrom(favouritesList) } ?: emptyList()

                    val newCarouselProducts = currentState.data.carousel?.products
                        ?.map { product -> product.withFavoritesFrom(favouritesList) } ?: emptyList()

                    mutableState.updateState(
                        currentState.copy(
                            data = currentState.data.copy(
                                productVignettes = currentState.data.productVignettes?.copy(products = newVignetteProducts),
                                carousel = currentState.data.carousel?.copy(products = newCarouselProducts)
                            ),
                            hasProductsFavourite = favouritesList.isNotEmpty()
                        )

                    )
                } catch (e: CancellationException) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Picks the action from the product's current isFavorite flag: a product that is not a
     * favourite is added as a mapped wish-list product, and a favourite is removed by id; the
     * screen state is not changed here.
     */
    suspend fun toggleWishList(product: Product) {
        if (!product.isFavorite) {
            addWishListProductUseCase.invoke(WishListProductMapper.toWishListProduct(product))
        } else {
            removeWishListProductUseCase.invoke(product.id)
        }
    }

    private suspend fun fetchHasWishListProducts(): Boolean {
        return hasWishListProductsUseCase.invoke()
    }

    private suspend fun fetchBuyerFlowWishListFeature(): Boolean {
        return featureToggleUseCase.isEnabledSuspend(FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE)
    }
}
