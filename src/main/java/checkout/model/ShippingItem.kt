/*
 * Models shipping rows as a sealed pair, a method and an option tied to its parent method, both
 * with a mutable selection flag.
 */
package checkout.model

import app.checkout2.ShippingDto

/**
 * One row of the shipping choice list: a shipping method, or an option under a parent method.
 * The selection flag is changed in place by the list adapter as the user picks a row.
 */
sealed class ShippingItem {
    abstract val shipping: ShippingDto
    /**
     * As a var in the data class constructors, isSelected takes part in equals and hashCode, so
     * flipping it changes how an item compares.
     */
    abstract var isSelected: Boolean

    data class ShippingMethod2(
        override val shipping: ShippingDto,
        override var isSelected: Boolean = false,
    ) : ShippingItem()

    data class ShippingOption2(
        override val shipping: ShippingDto,
        val parent: ShippingDto,
        override var isSelected: Boolean = false,
    ) : ShippingItem()
}
