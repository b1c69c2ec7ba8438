/*
 * Declares the states the order-success view model publishes: loading, the built summary items,
 * and the success or failure result of the flag check.
 */
package com.norvino.beneficiary.features.buyer.checkout.confirmation.success

import app.di2.Marker
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

sealed class OrderSuccessAction : Marker {
    object Loading : OrderSuccessAction()

    data class OnOrderRecipeCreated(
        val recipeItems: List<SummaryItems.SummaryItem>
    ) : OrderSuccessAction()

    object Success : OrderSuccessAction()

    object Failure : OrderSuccessAction()

}
