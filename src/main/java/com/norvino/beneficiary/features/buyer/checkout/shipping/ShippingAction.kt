/*
 * Defines the states for loading the shipping configuration and for saving the chosen shipping
 * method to the cart.
 */
package com.norvino.beneficiary.features.buyer.checkout.shipping

import app.di2.Marker
import checkout.model.ShippingItem

sealed class ShippingAction : Marker {

    object ConfigLoading : ShippingAction()

    object ConfigFailed : ShippingAction()

    /**
     * Carries the web view URL, the country codes and the built method and option list.
     */
    data class OnConfigLoaded(
        val webViewUrl: String,
        val availableCountriesCode: List<String>,
        val shippingList: List<ShippingItem>
    ) : ShippingAction()

    object ShippingMethodAdded : ShippingAction()

    object ShippingMethodUpdating : ShippingAction()

    object ShippingMethodFailed : ShippingAction()
}
