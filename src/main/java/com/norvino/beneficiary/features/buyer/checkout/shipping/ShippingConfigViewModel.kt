/*
 * Loads the shipping configuration for an order summary, turns its flat ShippingDto list into
 * parent methods, each followed by its child options with selection flags, and publishes the
 * result. fetchShippingConfig chooses between the cart options use case and the plain config use
 * case by a feature toggle read once at construction. It caches the first successful state, so
 * later calls republish it without a request. addShippingMethodToCart updates the cart shipping
 * method and, for choices that are not e-vouchers, also adds the physical method, emitting
 * Updating, then Added or Failed.
 */
package com.norvino.beneficiary.features.buyer.checkout.shipping

import android.app.Application
import app.cart.AddShippingMethodToCartUseCase
import app.cart.GetCartShippingOptionsUseCase
import app.cart.UpdateCartShippingMethod
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import app.core.StateViewModel
import app.di2.PriceBounds
import app.util.ResultState
import favorites.repository.GetFavoriteFlagUseCase
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import shipping.GetShippingConfigUseCase
import checkout.model.ShippingItem

class ShippingConfigViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    featureToggleUseCase: FeatureToggleChecker,
    private val getShippingConfigUseCase: GetShippingConfigUseCase,
    private val addPhysicalShippingMethodToCart : AddShippingMethodToCartUseCase,
    private val updateCartShippingMethod: UpdateCartShippingMethod,
    private val getCartShippingOptionsUseCase: GetCartShippingOptionsUseCase,
    private val isCrossSellUseCase: GetFavoriteFlagUseCase
) : StateViewModel<ShippingAction>(application, dispatcherProvider) {

    /**
     * Read once, so a toggle change after construction does not affect this instance.
     */
    private val magentoIntegrationEnabled = featureToggleUseCase
        .isEnabled(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)

    /**
     * Set only on success, so after a failure the next fetch requests again.
     */
    private var loadedConfig: ShippingAction.OnConfigLoaded? = null //Avoid re-fetching once loaded

    /**
     * Keeps only e-voucher entries, each as a selected method with no options; several e-vouchers
     * are all selected, and none gives an empty list.
     */
    private fun buildSingleMethodItems(config: List<ShippingDto>): List<ShippingItem> {
        val items = mutableListOf<ShippingItem>()
        val parentMethods = config.filter { center -> center.isEVoucher() }

        val listItems = parentMethods.map { parentCenter ->

            items.add(ShippingItem.ShippingMethod2(parentCenter, isSelected = true))

            //No child needed as same method is always selected
        }
        return items
    }

    private fun buildShippingItems(
        config: List<ShippingDto>,
        selectedMethod: ShippingDto?,
        selectedOption: ShippingDto?
    ): List<ShippingItem> {
        val items = mutableListOf<ShippingItem>()
        // Entries without a parent become methods; the others are attached below whichever parent
        // matchesParent accepts.
        val parentMethods = config.filter { center -> center.hasNoParent() }

        //Shared by all methods: once anything is selected, no further option is auto selected
        var isFirstChildSelected = false

        val listItems = parentMethods.map { parentCenter ->

            val hasChildren = config.any { it.matchesParent(parentCenter) }
            val hasSelectedMethod = selectedMethod != null
            val hasSelectedOption = selectedOption != null

            // config.size counts children too, so the second case applies only to a single
            // childless entry with nothing chosen.
            val isParentSelected = when {
                !hasChildren && selectedMethod == parentCenter -> {
                    true
                }
                //Only one method and nothing selected
                config.size == 1 && !hasSelectedMethod && !hasSelectedOption -> {
                    true
                }
                else -> {
                    false
                }
            }

            // The parent is added before its options, so the options follow it in the list.
            items.add(ShippingItem.ShippingMethod2(parentCenter, isSelected = isParentSelected))

            if(isParentSelected) {
                isFirstChildSelected = true
            }

            //Add children/options that match this parent
            val options = config
                .filter { it.matchesParent(parentCenter) }
                .map { childItem ->

                    //Selected option, or the first option when nothing is selected at all
                    val isChildSelected = selectedOption == childItem ||
                            (!hasSelectedMethod && !hasSelectedOption && !isFirstChildSelected)

                    // Example with nothing chosen, P1 having options a and b and P2 having c: P1
                    // is unselected because it has children, a is selected, and b and c are not.
                    if(isChildSelected) {
                        isFirstChildSelected = true
                    }

                    ShippingItem.ShippingOption2(childItem, parentCenter, isChildSelected)
                }

            items.addAll(options)
        }
        return items
    }

    /**
     * Returns without changes when the toggle is off or the summary has neither option nor method;
     * an option takes precedence over a method.
     */
    suspend fun addShippingMethodToCart(summary: OrderSummary) {
        if(! magentoIntegrationEnabled) return


        val selectedMethod = summary.shippingOption
            ?: summary.shippingMethod
            ?: return

        mutableState.updateState(ShippingAction.ShippingMethodUpdating)
        val result = updateCartShippingMethod(
            shippingCode = summary.product.id,
            shippingOption = selectedMethod,
            orderSummary = summary
        )

        // A failed first call stops before the physical step.
        if(result is ResultState.Error) {
            mutableState.updateState(ShippingAction.ShippingMethodFailed)
            return
        }

        // An e-voucher needs only the first call.
        if(selectedMethod.isEVoucher()) {
            mutableState.updateState(ShippingAction.ShippingMethodAdded)
            return
        }

        val result2 = addPhysicalShippingMethodToCart(
            productId = summary.product.id,
            shippingMethod = selectedMethod,
            orderSummary = summary
        )

        // A result that is neither Success nor Error emits nothing, so the state stays at
        // ShippingMethodUpdating.
        when(result2) {
            is ResultState.Success -> {
                mutableState.updateState(ShippingAction.ShippingMethodAdded)
            }

            is ResultState.Error -> {
                mutableState.updateState(ShippingAction.ShippingMethodFailed)
            }

            else ->  {

            }
        }
    }

    fun fetchShippingConfig(
        summary: OrderSummary
    ) {
        //Check if any the loaded config first
        loadedConfig?.let {
            // The cached state is returned whatever summary is passed.
            mutableState.updateState(it)
            return
        }

        launchSafely {
            mutableState.updateState(ShippingAction.ConfigLoading)

            val result = if(isMagentoIntegrationEnabled()) {
                getCartShippingOptionsUseCase.invoke(summary)
            } else {
                getShippingConfigUseCase.invoke(summary.product)
            }

            // A result that is neither Error nor Success leaves the state at ConfigLoading.
            if(result is ResultState.Error) {
                mutableState.updateState(ShippingAction.ConfigFailed)
            }
            else if(result is ResultState.Success) {

                // When the flag is set, the list is reduced to e-voucher methods and the summary's
                // selection is ignored.
                val isCrossSale = isCrossSellUseCase.isFavoriteFlagSet() //regardless of toggle
                val configuration = result.data

                val shippingList = if (isCrossSale) {
                    buildSingleMethodItems(configuration.shippingList)

                } else {
                    // Preselection comes from the method and option already held in the summary.
                    buildShippingItems(
                        configuration.shippingList,
                        summary.shippingMethod,
                        summary.shippingOption
                    )
                }

                val resultState = ShippingAction.OnConfigLoaded(
                    webViewUrl = configuration.shippingWebViewUrl,
                    availableCountriesCode = configuration.availableCountriesCode,
                    shippingList = shippingList
                )

                loadedConfig = resultState //Avoid re-fetching once loaded

                mutableState.updateState(resultState)
            }
        }
    }

    /**
     * Returns the value read at construction.
     */
    fun isMagentoIntegrationEnabled(): Boolean {
        return magentoIntegrationEnabled
    }
}
