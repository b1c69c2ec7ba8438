/*
 * Defines the cart summary events as a sealed hierarchy that implements Marker, so a `when` over
 * CartSummaryEvent can cover every case. Some events are plain objects and others are data classes
 * carrying promo code info, cart information, recipe items or a Throwable. All but CartLoading and
 * CartReset replace equality, so any consumer that drops values equal to the previous one still
 * receives every repeat.
 */
package com.norvino.beneficiary.features.buyer.checkout.summary

import app.order.PromoCodeInfo as PromoCodeInfo2
import app.di2.Marker
import cart.CartInformationData
import kotlin.random.Random

// Events that override equals never compare equal, not even to themselves.
sealed class CartSummaryEvent : Marker {
    object CartDismissed : CartSummaryEvent() {
          override fun equals(other: Any?) = false
              /**
               * A new random value comes back on each call, so a stored instance cannot be found
               * again in a hash-based set or map.
               */
              override fun hashCode() = Random.nextInt()
    }
    /**
     * Keeps default object equality, so two emissions of CartLoading compare equal.
     */
    object CartLoading: CartSummaryEvent()
    object CartIdle: CartSummaryEvent() {
        override fun equals(other: Any?) = false
        override fun hashCode() = Random.nextInt()
    }

    object CartReset: CartSummaryEvent()
    /**
     * The data class still generates copy and componentN, but its own equals and hashCode replace
     * the generated ones.
     */
    data class OnPromoCodeValidated(val promoCodeInfo: PromoCodeInfo2): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }

    /**
     * The error defaults to null, so this event can be created without a cause.
     */
    data class OnPromoCodeValidationError(val error: Throwable? = null): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }
    data class CartOnPromoCodeValidated(val code: String): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }

    data class OnOrderRecipeCreated(val recipeItems: List<SummaryItems.SummaryItem>): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }

    data class OnPromoDeleteError(val error: Throwable?): CartSummaryEvent() {
        override fun equals(other: Any?) = false
        override fun hashCode() = Random.nextInt()
    }

    data class GetCartInformationSuccess(val cartInformationData: CartInformationData): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }
    data class GetCartInformationError(val error: Throwable? = null): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }
    data class CartRecreateError(val error: Throwable? = null): CartSummaryEvent() {
        override fun equals(other: Any?) = false

        override fun hashCode() = Random.nextInt()
    }
}
